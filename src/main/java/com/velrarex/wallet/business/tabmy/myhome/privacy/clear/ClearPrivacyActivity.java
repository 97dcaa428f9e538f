/*
 * Shows a screen with three clear actions: DApp connections, browser history and browser cookies.
 * Each action goes through a confirmation dialog before calling the matching ClearPrivacyModel
 * method. A click is routed by view id to a public clear method, which stores an analytics prefix
 * in the static PopKey and opens the dialog. The dialog's confirm button runs the
 * underscore-prefixed variant, which logs the confirm event and subscribes to the model's Boolean
 * stream, showing a success or error toast. Subscriptions are collected in rxManager and cleared
 * in onDestroy; the model and rxManager are both created in processData.
 */
package com.velrarex.wallet.business.tabmy.myhome.privacy.clear;

import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.common.components.ConfirmCustomPopupView;
import com.velrarex.wallet.common.utils.AnalyticsHelper;
import com.velrarex.wallet.common.utils.NoDoubleClickListener2;
import com.velrarex.wallet.databinding.AcClearPrivacyBinding;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ClearPrivacyActivity extends BaseActivity<EmptyPresenter, EmptyModel> {

  /**
   * Created in processData and provides the three clear operations, each subscribed to with an
   * Observer of Boolean.
   */
  private ClearPrivacyModel clearPrivacyModel;
  /**
   * Collects the Disposable handed to each onSubscribe so onDestroy can clear them together.
   */
  private RxManager rxManager;
  /**
   * Holds the dialog currently shown, so showing a new one can dismiss the previous one first.
   */
  private BasePopupView popWindow;
  private AcClearPrivacyBinding binding;


  @Override
  protected void setLayout() {
    binding = AcClearPrivacyBinding.inflate(getLayoutInflater());
    setView(binding.getRoot(), 1);
    setTitle(getString(R.string.clear_data));
  }


  @Override
  protected void processData() {
    AnalyticsHelper.logEvent("privacy_clear_data_page_view");
    clearPrivacyModel = new ClearPrivacyModel();
    rxManager = new RxManager();

    // All three rows share one listener, which tells them apart by view id.
    binding.tvClearConnections.setOnClickListener(noDoubleClickListener2);
    binding.tvClearHistory.setOnClickListener(noDoubleClickListener2);
    binding.tvClearCookie.setOnClickListener(noDoubleClickListener2);
  }

  /**
   * Each branch logs its own click event before opening the matching confirmation dialog; any
   * other id is ignored.
   */
  NoDoubleClickListener2 noDoubleClickListener2 = new NoDoubleClickListener2() {
    @Override
    protected void onNoDoubleClick(View v) {
      switch (v.getId()) {
        case R.id.tv_clear_connections:
          AnalyticsHelper.logEvent("privacy_clear_data_2");
          clearConnections();
          break;
        case R.id.tv_clear_history:
          AnalyticsHelper.logEvent("privacy_clear_data_3");
          clearHistory();
          break;
        case R.id.tv_clear_cookie:
          AnalyticsHelper.logEvent("privacy_clear_data_4");
          clearCookie();
          break;
        default:
          break;
      }
    }
  };

  @Override
  protected void onLeftButtonClick() {
    super.onLeftButtonClick();
    AnalyticsHelper.logEvent("privacy_clear_data_1");
    finish();
  }

  public void clearConnections() {
    // The pop key prefixes the confirm/cancel analytics events of the dialog shown next
    AnalyticsHelper.ClearPrivacyPage.Pop.PopKey = "privacy_clear_data_dapp_alert";
    showPopWindow(v -> _clearConnections(), R.string.clear_connection_wallet_header);
  }

  /**
   * Runs only from the dialog's confirm button, so PopKey still holds the prefix set by
   * clearConnections and the event name becomes "privacy_clear_data_dapp_alert" followed by
   * Pop.Ok.
   */
  private void _clearConnections() {
    AnalyticsHelper.logEvent(
        AnalyticsHelper.ClearPrivacyPage.Pop.PopKey + AnalyticsHelper.ClearPrivacyPage.Pop.Ok);
    clearPrivacyModel.clearDAppConnections().subscribe(new Observer<Boolean>() {
      @Override
      public void onSubscribe(Disposable d) {
        // Registering the subscription here lets the clear call in onDestroy cover it.
        rxManager.add(d);
      }

      @Override
      public void onNext(Boolean o) {
        Toast(getString(R.string.clear_success));
      }

      @Override
      public void onError(Throwable e) {
        // Every failure shows the same generic message; the Throwable is not shown to the user.
        ToastError(R.string.unknow_error);
      }

      @Override
      public void onComplete() {
      }
    });
  }

  /**
   * Works like clearConnections but with the browser prefix. PopKey must be set before
   * showPopWindow, because the dialog's listeners read it only when clicked.
   */
  public void clearHistory() {
    AnalyticsHelper.ClearPrivacyPage.Pop.PopKey = "privacy_clear_data_browser_alert";
    showPopWindow(v -> _clearHistory(), R.string.clear_browser_data);
  }

  public void _clearHistory() {
    AnalyticsHelper.logEvent(
        AnalyticsHelper.ClearPrivacyPage.Pop.PopKey + AnalyticsHelper.ClearPrivacyPage.Pop.Ok);
    clearPrivacyModel.clearDAppHistoricalRecords().subscribe(new Observer<Boolean>() {
      @Override
      public void onSubscribe(Disposable d) {
        rxManager.add(d);
      }

      @Override
      public void onNext(Boolean o) {
        Toast(getString(R.string.copy_link_clear_succeed));
      }

      @Override
      public void onError(Throwable e) {
        ToastError(R.string.unknow_error);
      }

      @Override
      public void onComplete() {
      }
    });
  }

  /**
   * Works like clearHistory but with the cookie prefix; its confirm event is
   * "privacy_clear_data_cookie_alert" plus Pop.Ok.
   */
  public void clearCookie() {
    AnalyticsHelper.ClearPrivacyPage.Pop.PopKey = "privacy_clear_data_cookie_alert";
    showPopWindow(v -> _clearCookie(), R.string.clear_browser_cache);
  }

  public void _clearCookie() {
    AnalyticsHelper.logEvent(
        AnalyticsHelper.ClearPrivacyPage.Pop.PopKey + AnalyticsHelper.ClearPrivacyPage.Pop.Ok);
    clearPrivacyModel.clearBrowserCookie().subscribe(new Observer<Boolean>() {
      @Override
      public void onSubscribe(Disposable d) {
        rxManager.add(d);
      }

      @Override
      public void onNext(Boolean o) {
        Toast(getString(R.string.clear_cookie_success));
      }

      @Override
      public void onError(Throwable e) {
        ToastError(R.string.unknow_error);
      }

      @Override
      public void onComplete() {
      }
    });
  }

  /**
   * Builds a confirm dialog titled from the given string resource and attaches the caller's
   * listener to confirm unchanged. Cancel only logs PopKey plus Pop.Cancel.
   */
  public void showPopWindow(View.OnClickListener onClickListener, int titile) {
    // Dismissing first means popWindow only ever refers to the latest dialog.
    if (popWindow != null) {
      popWindow.dismiss();
    }
    popWindow = ConfirmCustomPopupView
        .getBuilder(getIContext())
        .setTitle(getString(titile))
        .setTitleSize(16)
        .setConfirmText(getResources().getString(R.string.clear_privacy_confirm))
        .setCancelText(getResources().getString(R.string.clear_privacy_cancel))
        .setConfirmListener(onClickListener)
        .setCancleListener(new NoDoubleClickListener2() {
          @Override
          protected void onNoDoubleClick(View v) {
            AnalyticsHelper.logEvent(
                AnalyticsHelper.ClearPrivacyPage.Pop.PopKey + AnalyticsHelper.ClearPrivacyPage.Pop.Cancel);
          }
        }).build()
        .show();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Clears the subscriptions registered in each onSubscribe; rxManager is non-null only after
    // processData has run.
    rxManager.clear();
  }
}

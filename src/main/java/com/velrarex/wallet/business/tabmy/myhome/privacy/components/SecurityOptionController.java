/*
 * Builds the rows of the security and privacy settings screen and carries out what happens when
 * one of their switches changes. initOptions fills a list of option items, records each indexed
 * row's position by business type in a shared singleton, and wires each switch to
 * onSecurityOptionCheckedChanged. That method snapshots the stored settings, then runs the row's
 * check action and, when linkage applies, the check actions of linked rows. It combines their
 * results into one boolean, restores the snapshot on failure and reports the outcome to the
 * listener on the main thread. The singleton holds one item list, so each initOptions call
 * replaces the rows that findItem and getIndex see, and it must run before any switch change can
 * be handled.
 */
package com.velrarex.wallet.business.tabmy.myhome.privacy.components;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.BaseModel;
import com.velrarex.tron_base.frame.base.BasePresenter;
import com.velrarex.tron_base.frame.net.IRequestConstant;
import com.velrarex.tron_base.frame.utils.AppContextUtil;
import com.velrarex.tron_base.frame.utils.LogUtils;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.business.tabmy.myhome.privacy.SecurityPrivacySetting;
import com.velrarex.wallet.business.tabmy.myhome.privacy.SecurityPrivacySetting.BusinessType;
import com.velrarex.wallet.business.tabmy.myhome.privacy.bean.SecurityOptionEvent;
import com.velrarex.wallet.business.tabmy.myhome.privacy.bean.SecurityOptionItem;
import com.velrarex.wallet.business.tabmy.myhome.privacy.bean.SecurityOptionItem.ButtonStyle;
import com.velrarex.wallet.business.tabmy.myhome.privacy.bean.SecurityOptionItem.RightIconStyle;
import com.velrarex.wallet.business.tabmy.myhome.privacy.bean.SecurityPrivacySwitchData;
import com.velrarex.wallet.business.tabmy.myhome.privacy.checkaction.AntiCheckAction;
import com.velrarex.wallet.business.tabmy.myhome.privacy.checkaction.BalanceCheckAction;
import com.velrarex.wallet.business.tabmy.myhome.privacy.checkaction.NotificationCheckAction;
import com.velrarex.wallet.business.tabmy.myhome.privacy.checkaction.OptionBasicModeAction;
import com.velrarex.wallet.business.tabmy.myhome.privacy.checkaction.SyncTokenCheckAction;
import com.velrarex.wallet.business.tabmy.myhome.privacy.clear.ClearPrivacyActivity;
import com.velrarex.wallet.business.tabmy.myhome.privacy.reset.ResetWalletWindow;
import com.velrarex.wallet.business.tabmy.myhome.privacy.utils.SecuritySettingUtils;
import com.velrarex.wallet.business.tabmy.myhome.settings.MessageNotificationActivity;
import com.velrarex.wallet.business.tabmy.myhome.settings.NodeSpeedTestActivity;
import com.velrarex.wallet.business.transfer.LocalTransactionManager;
import com.velrarex.wallet.common.bean.ChainBean;
import com.velrarex.wallet.common.components.ClickUrlSpan;
import com.velrarex.wallet.common.utils.AnalyticsHelper;
import com.velrarex.wallet.common.utils.MessagePermissionUtil;
import com.velrarex.wallet.db.SpAPI;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One instance is shared through Holder; its two collections always describe the most recent
 * initOptions call.
 */
public class SecurityOptionController {

  /**
   * Position of each switchable or node row in items; the clear data and reset wallet rows get no
   * entry, so they cannot be looked up by type.
   */
  private final Map<BusinessType, Integer> typeIndexMap = new EnumMap<>(BusinessType.class);
  /**
   * Holds the same item objects as the list last returned by initOptions, so lookups from switch
   * callbacks and closeBasicBusiness find the current rows.
   */
  private final List<SecurityOptionItem> items = new ArrayList<>();

  /**
   * Private so the Holder instance is the only one.
   */
  private SecurityOptionController() {
  }

  /**
   * Holder is initialised on first access, so the instance is created lazily under the JVM's class
   * initialisation lock.
   */
  public static SecurityOptionController getInstance() {
    return Holder.controller;
  }

  /**
   * init security option
   */
  public List<SecurityOptionItem> initOptions(BaseActivity<? extends BasePresenter, ? extends BaseModel> activity,
      OnSecurityOptionChangedListener listener) {
    // Both collections are reset first so the indexes recorded below start from zero and match
    // positions in the new list.
    items.clear();
    typeIndexMap.clear();

    List<SecurityOptionItem> optionItems = new ArrayList<>();

    // basic mode
    SecurityOptionItem item = SecurityOptionItem.builder()
        .isGroupHeader(true)
        .backgroundRes(R.drawable.bg_white_round_option_item_first)
        .rightIconStyle(RightIconStyle.HEADER_SWITCH_BUTTON)
        .switchButtonChecked(SecurityPrivacySetting.isBasicBusinessOpen())
        .groupHeaderRes(R.string.security_and_privacy)
        .groupHeaderImage(R.drawable.ic_option_group_privacy)
        .descriptionRes(R.string.basic_mode_describe)
        .onButtonCheckedChangeListener((buttonView, isChecked) -> {
          // The activity and listener captured here serve every later change of this row until
          // initOptions runs again.
          onSecurityOptionCheckedChanged(activity, BusinessType.BASIC_MODE, isChecked, listener);
          logReport(BusinessType.BASIC_MODE, isChecked);
        })
        .optionCheckAction(new OptionBasicModeAction())
        .linkedTypes(new BusinessType[]{BusinessType.ANTI_CHEAT, BusinessType.BALANCE, BusinessType.NOTIFICATION,
            BusinessType.SYNC_TOKEN}).build();
    // Recording the size before adding gives the index the item will occupy: basic mode 0,
    // anti-cheat 1, node 2, balance 3, sync token 4, notification 5.
    typeIndexMap.put(BusinessType.BASIC_MODE, optionItems.size());
    optionItems.add(item);

    // AntiCheat
    item = SecurityOptionItem.builder()
        .isGroupHeader(true)
        .backgroundRes(R.drawable.bg_white_round_option_item_first)
        .groupHeaderImage(R.drawable.ic_option_group_protect)
        .groupHeaderRes(R.string.block_scam)
        .titleRes(R.string.block_scam_title)
        .descriptionStr(getAntiCheatSpannableDescription(activity))
        .rightIconStyle(RightIconStyle.TITLE_SWITCH_BUTTON)
        .switchButtonChecked(SecurityPrivacySetting.isAntiCheatOpen())
        .onButtonCheckedChangeListener((buttonView, isChecked) -> {
          onSecurityOptionCheckedChanged(activity, BusinessType.ANTI_CHEAT, isChecked, listener);
          logReport(BusinessType.ANTI_CHEAT, isChecked);
        })
        .optionCheckAction(new AntiCheckAction())
        .linkedTypes(new BusinessType[]{BusinessType.BASIC_MODE})
        .build();
    typeIndexMap.put(BusinessType.ANTI_CHEAT, optionItems.size());
    optionItems.add(item);

    // nodes
    item = SecurityOptionItem.builder()
        .isGroupHeader(true)
        .groupHeaderImage(R.drawable.ic_option_group_node)
        .backgroundRes(R.drawable.bg_white_round_option_item_middle)
        .titleRes(R.string.protect_transaction_security)
        .descriptionRes(R.string.select_node_rule_describe)
        .groupHeaderRes(R.string.high_speed_node)
        .showBottomButton(true)
        .showBottomDivider(true)
        .bottomButtonText(activity.getString(R.string.select_node, 0))
        .buttonStyle(ButtonStyle.DARK)
        .onBottomButtonClickListener((v) -> {
          AnalyticsHelper.logEvent("security_privacy_select_node_click");
          //jump select node
          ChainBean chain = SecuritySettingUtils.getChain();
          // With no chain the node speed test screen is not opened, and the click only logs the
          // event.
          if (chain != null) {
            NodeSpeedTestActivity.start(activity, chain);
          }
        }).build();
    // The node row has no switch and no check action; it is indexed only so it can be found by
    // type.
    typeIndexMap.put(BusinessType.NODE, optionItems.size());
    optionItems.add(item);

    // account assets
    item = SecurityOptionItem.builder()
        .titleRes(R.string.account_assets)
        .showBottomDivider(true)
        .backgroundRes(R.drawable.bg_white_round_option_item)
        .descriptionRes(R.string.account_tip)
        .secondDescription(R.string.account_tip_des)
        .rightIconStyle(RightIconStyle.TITLE_SWITCH_BUTTON)
        .switchButtonChecked(SecurityPrivacySetting.isAccountsBalanceOpen())
        .onButtonCheckedChangeListener((buttonView, isChecked) -> {
          // Balance changes are not passed to logReport, unlike basic mode, anti-cheat and
          // notification.
          onSecurityOptionCheckedChanged(activity, BusinessType.BALANCE, isChecked, listener);
        })
        .optionCheckAction(new BalanceCheckAction())
        .linkedTypes(new BusinessType[]{BusinessType.BASIC_MODE})
        .build();
    typeIndexMap.put(BusinessType.BALANCE, optionItems.size());
    optionItems.add(item);

    // sync token
    item = SecurityOptionItem.builder()
        .titleRes(R.string.sync_token_list_title)
        .backgroundRes(R.drawable.bg_white_round_option_item)
        .showBottomDivider(true)
        .descriptionRes(R.string.sync_token_list_des)
        .rightIconStyle(RightIconStyle.TITLE_SWITCH_BUTTON)
        .switchButtonChecked(SecurityPrivacySetting.isTokenCloudSyncOpen())
        .onButtonCheckedChangeListener((buttonView, isChecked) -> onSecurityOptionCheckedChanged(
            activity, BusinessType.SYNC_TOKEN, isChecked, listener))
        .optionCheckAction(new SyncTokenCheckAction())
        .linkedTypes(new BusinessType[]{BusinessType.BASIC_MODE})
        .build();
    typeIndexMap.put(BusinessType.SYNC_TOKEN, optionItems.size());
    optionItems.add(item);

    // notification
    item = SecurityOptionItem.builder()
        .titleRes(R.string.notification)
        .showBottomDivider(true)
        .backgroundRes(R.drawable.bg_white_round_option_item)
        .descriptionRes(R.string.notification_tip)
        .rightIconStyle(RightIconStyle.TITLE_SWITCH_BUTTON)
        .switchButtonChecked(SecurityPrivacySetting.isAllowNotificationOpen())
        .showBottomButton(true)
        .onButtonCheckedChangeListener((buttonView, isChecked) -> {
          onSecurityOptionCheckedChanged(activity, BusinessType.NOTIFICATION, isChecked, listener);
          logReport(BusinessType.NOTIFICATION, isChecked);
        })
        .bottomButtonText(activity.getString(R.string.notification_right_button))
        .buttonStyle(ButtonStyle.LIGHT)
        .onBottomButtonClickListener((v) -> {
          AnalyticsHelper.logEvent("notification_manage_click");
          activity.go(MessageNotificationActivity.class);
        }).optionCheckAction(new NotificationCheckAction())
        .linkedTypes(new BusinessType[]{BusinessType.BASIC_MODE})
        .build();
    typeIndexMap.put(BusinessType.NOTIFICATION, optionItems.size());
    optionItems.add(item);

    // clear data
    item = SecurityOptionItem.builder()
        .backgroundRes(R.drawable.bg_white_round_option_item)
        .titleRes(R.string.clear_data)
        .descriptionRes(R.string.clear_data_des)
        .showBottomDivider(true)
        .rightIconStyle(RightIconStyle.RIGHT_IMAGE)
        .rightButtonImage(R.drawable.ic_my_right_selector)
        .onRightButtonClickListener((view) -> {
          Context context = view.getContext();
          context.startActivity(new Intent(context, ClearPrivacyActivity.class));

          AnalyticsHelper.logEvent("privacy_clear_data_btn_click");
        })
        .build();
    // Added without an index entry, so findItem and getIndex cannot return this row.
    optionItems.add(item);

    // reset wallet
    item = SecurityOptionItem.builder()
        .backgroundRes(R.drawable.bg_white_round_option_item_last)
        .titleRes(R.string.reset_wallet)
        .descriptionRes(R.string.reset_wallet_des)
        .rightIconStyle(RightIconStyle.TITLE_IMAGE_BUTTON)
        .rightButtonText(activity.getString(R.string.reset_wallet_mode_1))
        .buttonStyle(ButtonStyle.WARNING_RED)
        .onRightButtonClickListener((view) -> {
          new ResetWalletWindow(view.getContext()).showWindow();

          AnalyticsHelper.logEvent("privacy_reset_wallet_click");
        })
        .build();
    optionItems.add(item);

    // items gets the same item objects while the caller receives a separate list, so adding or
    // removing entries in the returned list leaves lookups unchanged.
    items.addAll(optionItems);
    return optionItems;
  }


  /**
   * Makes the link text inside the anti-cheat description clickable. The description resource must
   * contain the link string: otherwise indexOf gives -1 and setSpan rejects a span that starts
   * before zero.
   */
  private CharSequence getAntiCheatSpannableDescription(Context context) {
    final String description = context.getString(R.string.block_scam_describe);
    final String url = context.getString(R.string.block_scam_describe_url);
    final int startIndex = description.indexOf(url);
    final SpannableString spanString = new SpannableString(description);

    // A stored language value of "2" selects the _ZH service address; any other value selects the
    // _EN one.
    String serviceUrl = TextUtils.equals(SpAPI.THIS.useLanguage(), "2")
        ? IRequestConstant.GO_TO_TRON_SERVICE_ZH
        : IRequestConstant.GO_TO_TRON_SERVICE_EN;

    // The span covers exactly the link text, from startIndex to startIndex plus its length, and
    // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of it.
    spanString.setSpan(new ClickUrlSpan(context, serviceUrl) {
      @Override
      public void updateDrawState(@NonNull TextPaint ds) {
        // The base styling is applied first so the colour and the removed underline set after it
        // override it.
        super.updateDrawState(ds);
        ds.setColor(ResourcesCompat.getColor(context.getResources(),
            R.color.common_blue_006AFF, context.getTheme()));
        ds.setUnderlineText(false);
      }
    }, startIndex, startIndex + url.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return spanString;
  }

  /**
   * Handles one switch change. The row's own result and the linked results become one boolean: any
   * false, any non-TRUE value or any error counts as failure, which writes back the settings
   * captured on entry.
   */
  private void onSecurityOptionCheckedChanged(
      BaseActivity<? extends BasePresenter, ? extends BaseModel> activity,
      BusinessType type, boolean isChecked, OnSecurityOptionChangedListener listener) {
    // 设置更改失败或取消，重置安全隐私界面数据
    SecurityPrivacySwitchData securityPrivacySwitchData = SecurityPrivacySetting.getSecurityPrivacySwitchData();

    // 安全隐私联动交互
    List<Observable<Boolean>> linkageSource = new ArrayList<>();
    // Rows without a check action, such as node, or types with no index end here without calling
    // the listener.
    SecurityOptionItem item = findItem(type);
    if (item == null || item.getOptionCheckAction() == null) {
      return;
    }

    // Example: turning anti-cheat on while basic mode is open enables linkage. Turning it off, or
    // any change while basic mode is closed, does not, unless the changed type is basic mode
    // itself.
    final boolean isEnableLinkage = enableLinkage(type, isChecked);
    if (isEnableLinkage) {
      linkageSource.addAll(buildLinkageSource(activity, type, isChecked, item));
    }

    // 执行所有请求
    item.getOptionCheckAction().run(activity, type, isChecked)
        .flatMap(aBoolean -> {
          // A false from the row's own action short-circuits, so zip never subscribes to the
          // linked sources.
          if (Boolean.FALSE.equals(aBoolean)) {
            return Observable.just(false);
          }
          if (linkageSource.isEmpty()) {
            return Observable.just(aBoolean);
          }
          // zip waits for one item from each linked source before combining them; if a source
          // completes without emitting, the zipped result completes empty and the listener below
          // is not called.
          return Observable
              .zip(linkageSource, objects -> {
                // Starts true and is cleared by any element that is not Boolean.TRUE; for example,
                // results true, false, true give false.
                AtomicBoolean result = new AtomicBoolean(true);
                Arrays.stream(objects).forEach(o -> {
                  if (!Boolean.TRUE.equals(o)) {
                    result.set(false);
                  }
                });
                return result.get();
              });
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(aBoolean -> {
              // On a false result the snapshot is written back before the listener is told; in the
              // error path below the listener is called first and the snapshot restored
              // afterwards.
              if (Boolean.FALSE.equals(aBoolean)) {
                // 设置更改失败或取消，重置安全隐私界面数据
                SecurityPrivacySetting.setSecurityPrivacyData(securityPrivacySwitchData);
              }
              // isEnableLinkage tells the listener whether linked rows may have been changed as
              // well.
              listener.onSecurityOptionChangedResult(type, aBoolean, isEnableLinkage);
            }
            , throwable -> {
              LogUtils.e(throwable);
              listener.onSecurityOptionChangedResult(type, false, isEnableLinkage);
              // 设置更改失败或取消，重置安全隐私界面数据
              SecurityPrivacySetting.setSecurityPrivacyData(securityPrivacySwitchData);
            });
  }

  /**
   * 构建联动的数据源，用于后续对联动功能的改变
   */
  private List<Observable<Boolean>> buildLinkageSource(BaseActivity<? extends BasePresenter,
      ? extends BaseModel> activity, BusinessType type, boolean isChecked, SecurityOptionItem item) {
    // Collects the check actions of linked rows whose switch is not already in the inverted state;
    // a row without linked types yields an empty list.
    final List<Observable<Boolean>> result = new ArrayList<>();

    final BusinessType[] linkedTypes = item.getLinkedTypes();
    if (linkedTypes == null) {
      return result;
    }
    Arrays.stream(linkedTypes)
        .forEach(v -> {
          // Linked types that have no row or no check action are skipped silently.
          SecurityOptionItem linkedOption = findItem(v);
          if (linkedOption == null || linkedOption.getOptionCheckAction() == null) {
            return;
          }
          // Each linked row is driven to the opposite of the changed row's new state. Example:
          // anti-cheat switched on (true) targets basic mode with false, and nothing is added if
          // the basic mode switch already shows false. The linked action runs with the originating
          // type, not the linked one.
          boolean currentChecked = !isChecked;
          if (linkedOption.isSwitchButtonChecked() != currentChecked) {
            result.add(linkedOption.getOptionCheckAction()
                .run(activity, type, currentChecked));
          }
        });
    return result;
  }

  public SecurityOptionItem findItem(BusinessType type) {
    // Empty until the first initOptions call.
    if (items.isEmpty()) {
      return null;
    }
    try {
      // A type with no index unboxes a null Integer and throws NullPointerException, which is
      // logged and turned into a null return.
      int index = typeIndexMap.get(type);
      return items.get(index);
    } catch (Exception e) {
      LogUtils.e(e);
    }
    return null;
  }

  public int getIndex(BusinessType type) {
    if (items.isEmpty()) {
      return -1;
    }
    try {
      // The same unboxing failure for an unindexed type is logged and becomes -1.
      return typeIndexMap.get(type);
    } catch (Exception e) {
      LogUtils.e(e);
    }
    return -1;
  }

  /**
   * security and privacy linkage operation
   */
  private boolean enableLinkage(BusinessType type, boolean isChecked) {
    // Basic mode changes always link; other rows link only when switched on while basic mode is
    // open.
    return BusinessType.BASIC_MODE.equals(type) ||
        (SecurityPrivacySetting.isBasicBusinessOpen() && isChecked);
  }

  /**
   * close basic mode business
   */
  public static void closeBasicBusiness(
      BaseActivity<? extends BasePresenter, ? extends BaseModel> activity) {
    // The listener's second argument is the success flag. On success it clears local transactions,
    // broadcasts the type's new stored state and restarts after a 500 ms delay; on failure it does
    // nothing further.
    OnSecurityOptionChangedListener listener = (type, isChecked, isLink) -> {
      if (isChecked) {
        LocalTransactionManager.getInstance(AppContextUtil.getContext()).clearDatas();
        new RxManager().post("security_option_state_changed",
            new SecurityOptionEvent(type.ordinal(), getInstance().isOpen(type)));

        SecuritySettingUtils.restartDelay(500L);
      }
    };

    SecurityOptionController controller = getInstance();
    // Options are rebuilt first because the change below finds the basic mode row and its linked
    // rows through findItem; this also replaces any rows built for another screen.
    controller.initOptions(activity, listener);
    // Passing false handles the change as if the user had switched basic mode off, so linked rows
    // are driven as in buildLinkageSource.
    controller.onSecurityOptionCheckedChanged(activity, BusinessType.BASIC_MODE, false, listener);
  }

  /**
   * Reads the stored setting for each switchable type; node and any other type report false.
   */
  public boolean isOpen(BusinessType type) {
    boolean isOpen;
    switch (type) {
      case BASIC_MODE:
        isOpen = SecurityPrivacySetting.isBasicBusinessOpen();
        break;
      case BALANCE:
        isOpen = SecurityPrivacySetting.isAccountsBalanceOpen();
        break;
      case NOTIFICATION:
        isOpen = SecurityPrivacySetting.isAllowNotificationOpen();
        break;
      case SYNC_TOKEN:
        isOpen =SecurityPrivacySetting.isTokenCloudSyncOpen();
        break;
      case ANTI_CHEAT:
        isOpen = SecurityPrivacySetting.isAntiCheatOpen();
        break;
      default:
        isOpen = false;
    }

    return isOpen;
  }

  public void updateSystemNotificationState(@Nullable Consumer<Boolean> updatedConsumer) {
    // Only a mismatch with the stored value writes the system state and calls the consumer with
    // true; when the two agree the consumer is never called.
    boolean systemNotificationState = MessagePermissionUtil.getAccountActivityStatus();
    // 刷新数据，保持与系统权限通知数据一致
    boolean oldVal = SecurityPrivacySetting.isAllowNotificationOpen();
    // 如果以前的数据与系统数据不致，以系统为准，更新安全隐私数据
    if (systemNotificationState != oldVal) {
      SecurityPrivacySetting.setAllowNotificationOpen(systemNotificationState);
      if (updatedConsumer != null) {
        // An exception from the consumer is logged and not rethrown, so the stored value stays
        // updated.
        try {
          updatedConsumer.accept(true);
        } catch (Exception e) {
          LogUtils.e(e);
        }
      }
    }
  }

  /**
   * Only basic mode, notification and anti-cheat have events: click1 is sent when switched on and
   * click2 when switched off, and other types log nothing.
   */
  private void logReport(BusinessType type, boolean isOpen) {
    switch (type) {
      case BASIC_MODE:
        AnalyticsHelper.logEvent(isOpen ?
            "basic_function_click1"
            : "basic_function_click2");
        break;
      case NOTIFICATION:
        AnalyticsHelper.logEvent(isOpen ?
            "transaction_push_click1"
            : "transaction_push_click2");
        break;
      case ANTI_CHEAT:
        AnalyticsHelper.logEvent(isOpen ?
            "anti_fraud_click1"
            : "anti_fraud_click2");
        break;
      default:
    }
  }

  /**
   * Receives one result per handled change on the main thread; isLinked carries that change's
   * enableLinkage decision.
   */
  public interface OnSecurityOptionChangedListener {

    void onSecurityOptionChangedResult(BusinessType type, boolean isSuccess, boolean isLinked);
  }

  /**
   * Holds the single controller instance behind getInstance.
   */
  private static class Holder {

    private static SecurityOptionController controller = new SecurityOptionController();

  }

}

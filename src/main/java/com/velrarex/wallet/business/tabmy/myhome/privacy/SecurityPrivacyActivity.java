/*
 * Draws one row for each item that SecurityOptionController.initOptions returns, and passes itself
 * as the listener so every change result comes back here. Rows are never patched: the whole list
 * is rebuilt on create, after every change result, and on resume once the controller has checked
 * the system's notification permission. Each row's text, buttons and callbacks come only from its
 * SecurityOptionItem.
 */
package com.velrarex.wallet.business.tabmy.myhome.privacy;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.wallet.R;
import com.velrarex.wallet.business.tabmy.myhome.privacy.SecurityPrivacySetting.BusinessType;
import com.velrarex.wallet.business.tabmy.myhome.privacy.bean.SecurityOptionItem;
import com.velrarex.wallet.business.tabmy.myhome.privacy.bean.SecurityOptionItem.RightIconStyle;
import com.velrarex.wallet.business.tabmy.myhome.privacy.components.SecurityOptionController;

/**
 * The security and privacy screen: one row per option of SecurityOptionController.
 */
public class SecurityPrivacyActivity extends BaseActivity<EmptyPresenter, EmptyModel>
    implements SecurityOptionController.OnSecurityOptionChangedListener {

  /**
   * Set in setLayout, which BaseActivity runs before processData calls showOptions.
   */
  private LinearLayout options;

  @Override
  protected void setLayout() {
    View content = getLayoutInflater().inflate(R.layout.ac_security_privacy, null);
    options = content.findViewById(R.id.ll_options);
    setView(content, 1);
    setTitle(getString(R.string.security_and_privacy));
  }

  @Override
  protected void processData() {
    showOptions();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs every time the screen returns, so a permission changed in the system settings shows up
    // without reopening the screen.
    SecurityOptionController.getInstance().updateSystemNotificationState(updated -> showOptions());
  }

  @Override
  public void onSecurityOptionChangedResult(BusinessType type, boolean isSuccess, boolean isLinked) {
    // The linkage reads the items' states, so the list is rebuilt from the stored ones.
    showOptions();
  }

  private void showOptions() {
    // The old rows are removed first; without this, each rebuild would append a second copy of the
    // list.
    options.removeAllViews();
    for (SecurityOptionItem item : SecurityOptionController.getInstance().initOptions(this, this)) {
      // Passing the parent with attachToRoot false gives the row LinearLayout params; addView at
      // the end of the loop attaches it.
      View row = getLayoutInflater().inflate(R.layout.item_security_option, options, false);
      row.setBackgroundResource(item.getBackgroundRes());
      if (item.isGroupHeader()) {
        ((ImageView) row.findViewById(R.id.iv_group_header)).setImageResource(item.getGroupHeaderImage());
        showText(row.findViewById(R.id.tv_group_header), item.getGroupHeaderRes());
      } else {
        row.findViewById(R.id.ll_group_header).setVisibility(View.GONE);
      }
      showText(row.findViewById(R.id.tv_title), item.getTitleRes());
      TextView description = row.findViewById(R.id.tv_description);
      // descriptionStr wins over descriptionRes and gets LinkMovementMethod so that its
      // ClickableSpans respond to taps. Without it, descriptionRes must be a real id, because
      // getString(0) throws.
      if (item.getDescriptionStr() != null) {
        description.setText(item.getDescriptionStr());
        description.setMovementMethod(LinkMovementMethod.getInstance());
      } else {
        // A secondDescription of 0 adds nothing; any other id adds a second line.
        description.setText(getString(item.getDescriptionRes()) + (item.getSecondDescription() == 0
            ? "" : "\n" + getString(item.getSecondDescription())));
      }
      Switch switchButton = row.findViewById(R.id.sw_option);
      boolean hasSwitch = item.getRightIconStyle() == RightIconStyle.HEADER_SWITCH_BUTTON
          || item.getRightIconStyle() == RightIconStyle.TITLE_SWITCH_BUTTON;
      switchButton.setVisibility(hasSwitch ? View.VISIBLE : View.GONE);
      // The checked state is set before the listener is attached, so filling in the row fires none
      // of the item's callbacks.
      switchButton.setChecked(item.isSwitchButtonChecked());
      switchButton.setOnCheckedChangeListener(item.getOnButtonCheckedChangeListener());
      Button button = row.findViewById(R.id.btn_option);
      // A bottom button wins over a right button; with neither, the button is hidden.
      if (item.isShowBottomButton()) {
        button.setText(item.getBottomButtonText());
        button.setOnClickListener(item.getOnBottomButtonClickListener());
      } else if (item.getOnRightButtonClickListener() != null) {
        // A rightButtonImage of 0 keeps the layout's own background.
        if (item.getRightButtonImage() != 0) {
          button.setBackgroundResource(item.getRightButtonImage());
        }
        // With no rightButtonText, the label falls back to R.string.open.
        button.setText(item.getRightButtonText() != null ? item.getRightButtonText() : getString(R.string.open));
        button.setOnClickListener(item.getOnRightButtonClickListener());
      } else {
        button.setVisibility(View.GONE);
      }
      options.addView(row);
    }
  }

  /**
   * A resource id of 0 hides the view; rows are freshly inflated on every rebuild, so a hidden
   * view never has to be shown again.
   */
  private void showText(TextView view, int resId) {
    if (resId == 0) {
      view.setVisibility(View.GONE);
    } else {
      view.setText(resId);
    }
  }
}

/*
 * Shows only the title bar over an empty content view; processData has nothing to load.
 */
package com.velrarex.wallet.business.tabmy.myhome.settings;

import android.view.View;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.wallet.R;

/**
 * The notification screen; its settings are not part of this code.
 */
public class MessageNotificationActivity extends BaseActivity<EmptyPresenter, EmptyModel> {

  @Override
  protected void setLayout() {
    // A blank View fills setView's content slot so that the bar still appears.
    setView(new View(this), 1);
    setTitle(getString(R.string.notification));
  }

  @Override
  protected void processData() {
  }
}

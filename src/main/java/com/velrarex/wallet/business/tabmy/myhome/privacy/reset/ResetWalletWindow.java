/*
 * Builds and shows a fresh confirm popup on every showWindow call.
 */
package com.velrarex.wallet.business.tabmy.myhome.privacy.reset;

import android.app.ActivityManager;
import android.content.Context;

import com.velrarex.wallet.R;
import com.velrarex.wallet.common.components.ConfirmCustomPopupView;

/**
 * Asks to confirm a reset; confirm clears all of the app's data.
 */
public class ResetWalletWindow {

  private final Context context;

  public ResetWalletWindow(Context context) {
    this.context = context;
  }

  public void showWindow() {
    // Cancel has no listener, so it only closes the popup; confirm closes the popup before
    // clearApplicationUserData runs.
    ConfirmCustomPopupView.getBuilder(context)
        .setTitle(context.getString(R.string.reset_wallet))
        .setConfirmText(context.getString(R.string.reset_wallet_mode_1))
        .setCancelText(context.getString(R.string.clear_privacy_cancel))
        .setConfirmListener(v -> context.getSystemService(ActivityManager.class).clearApplicationUserData())
        .build()
        .show();
  }
}

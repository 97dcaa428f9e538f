/*
 * Reads the system's notification permission for the app without needing a context argument.
 */
package com.velrarex.wallet.common.utils;

import android.app.NotificationManager;

import com.velrarex.tron_base.frame.utils.AppContextUtil;

public class MessagePermissionUtil {

  /**
   * Whether the system lets the app post notifications.
   */
  public static boolean getAccountActivityStatus() {
    // Goes through AppContextUtil, so WalletApplication's init must already have run.
    return AppContextUtil.getContext().getSystemService(NotificationManager.class)
        .areNotificationsEnabled();
  }
}

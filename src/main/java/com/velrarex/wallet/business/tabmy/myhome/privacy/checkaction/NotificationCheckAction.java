/*
 * Option action for the notification switch, gated by the system's notification permission.
 */
package com.velrarex.wallet.business.tabmy.myhome.privacy.checkaction;

import com.velrarex.wallet.business.tabmy.myhome.privacy.SecurityPrivacySetting;
import com.velrarex.wallet.common.utils.MessagePermissionUtil;

public class NotificationCheckAction implements OptionCheckAction {

  /**
   * Turning notifications on needs the system's permission; without it nothing is written.
   */
  @Override
  public boolean save(boolean isChecked) {
    // Turning the switch off never checks the permission and always writes. For example,
    // save(true) with notifications disabled returns false before the setter runs.
    return (!isChecked || MessagePermissionUtil.getAccountActivityStatus())
        && SecurityPrivacySetting.setAllowNotificationOpen(isChecked);
  }
}

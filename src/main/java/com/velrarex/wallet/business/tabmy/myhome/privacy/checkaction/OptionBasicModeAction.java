/*
 * Saves the basic mode switch as an option action; a false result means the commit failed.
 */
package com.velrarex.wallet.business.tabmy.myhome.privacy.checkaction;

import com.velrarex.wallet.business.tabmy.myhome.privacy.SecurityPrivacySetting;

public class OptionBasicModeAction implements OptionCheckAction {

  @Override
  public boolean save(boolean isChecked) {
    return SecurityPrivacySetting.setBasicBusinessOpen(isChecked);
  }
}

/*
 * Keeps each switch as one boolean in SpAPI's SharedPreferences. Every setter commits at once and
 * returns whether the write succeeded. getSecurityPrivacySwitchData takes a snapshot of all five
 * switches, and setSecurityPrivacyData writes one back, each switch with its own commit, so the
 * pair can save every switch and later restore them together.
 */
package com.velrarex.wallet.business.tabmy.myhome.privacy;

import com.velrarex.wallet.business.tabmy.myhome.privacy.bean.SecurityPrivacySwitchData;
import com.velrarex.wallet.db.SpAPI;

/**
 * The stored security and privacy switches; basic mode is off by default, the others on.
 */
public class SecurityPrivacySetting {

  /**
   * These strings are the stored key names; renaming one leaves the old value behind, and its
   * getter falls back to the default.
   */
  private static final String BASIC_MODE = "privacy_basic_mode";
  private static final String ANTI_CHEAT = "privacy_anti_cheat";
  private static final String ACCOUNTS_BALANCE = "privacy_accounts_balance";
  private static final String TOKEN_CLOUD_SYNC = "privacy_token_cloud_sync";
  private static final String ALLOW_NOTIFICATION = "privacy_allow_notification";

  /**
   * SecurityOptionEvent carries a type as its ordinal, so reordering these constants changes the
   * numbers that events carry. NODE has no switch in this class.
   */
  public enum BusinessType {
    BASIC_MODE, ANTI_CHEAT, NODE, BALANCE, SYNC_TOKEN, NOTIFICATION
  }

  public static boolean isBasicBusinessOpen() {
    return SpAPI.THIS.getBoolean(BASIC_MODE, false);
  }

  public static boolean setBasicBusinessOpen(boolean open) {
    return SpAPI.THIS.putBoolean(BASIC_MODE, open);
  }

  public static boolean isAntiCheatOpen() {
    return SpAPI.THIS.getBoolean(ANTI_CHEAT, true);
  }

  public static boolean setAntiCheatOpen(boolean open) {
    return SpAPI.THIS.putBoolean(ANTI_CHEAT, open);
  }

  public static boolean isAccountsBalanceOpen() {
    return SpAPI.THIS.getBoolean(ACCOUNTS_BALANCE, true);
  }

  public static boolean setAccountsBalanceOpen(boolean open) {
    return SpAPI.THIS.putBoolean(ACCOUNTS_BALANCE, open);
  }

  public static boolean isTokenCloudSyncOpen() {
    return SpAPI.THIS.getBoolean(TOKEN_CLOUD_SYNC, true);
  }

  public static boolean setTokenCloudSyncOpen(boolean open) {
    return SpAPI.THIS.putBoolean(TOKEN_CLOUD_SYNC, open);
  }

  public static boolean isAllowNotificationOpen() {
    return SpAPI.THIS.getBoolean(ALLOW_NOTIFICATION, true);
  }

  public static boolean setAllowNotificationOpen(boolean open) {
    return SpAPI.THIS.putBoolean(ALLOW_NOTIFICATION, open);
  }

  /**
   * Each value is read through its getter, so a switch that was never stored comes back as its
   * default.
   */
  public static SecurityPrivacySwitchData getSecurityPrivacySwitchData() {
    return new SecurityPrivacySwitchData(isBasicBusinessOpen(), isAntiCheatOpen(),
        isAccountsBalanceOpen(), isTokenCloudSyncOpen(), isAllowNotificationOpen());
  }

  public static void setSecurityPrivacyData(SecurityPrivacySwitchData data) {
    setBasicBusinessOpen(data.isBasicMode());
    setAntiCheatOpen(data.isAntiCheat());
    setAccountsBalanceOpen(data.isAccountsBalance());
    setTokenCloudSyncOpen(data.isTokenCloudSync());
    setAllowNotificationOpen(data.isAllowNotification());
  }
}

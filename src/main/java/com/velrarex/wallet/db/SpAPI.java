/*
 * Single-instance enum over the "wallet" SharedPreferences file. Each call looks the file up again
 * through AppContextUtil, so every method throws before init has run.
 */
package com.velrarex.wallet.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.velrarex.tron_base.frame.utils.AppContextUtil;

/**
 * The app's SharedPreferences.
 */
public enum SpAPI {
  THIS;

  private static final String LANGUAGE = "language";
  private static final String CHAIN_NAME = "chain_name";
  private static final String MAIN_CHAIN = "MainChain";

  private SharedPreferences sp() {
    return AppContextUtil.getContext().getSharedPreferences("wallet", Context.MODE_PRIVATE);
  }

  /**
   * The saved language code; "2" is ZH.
   */
  public String useLanguage() {
    return sp().getString(LANGUAGE, "");
  }

  public String getChainName() {
    // Defaults to "MainChain" when no chain has been chosen.
    return sp().getString(CHAIN_NAME, MAIN_CHAIN);
  }

  public boolean getBoolean(String key, boolean defValue) {
    return sp().getBoolean(key, defValue);
  }

  public boolean putBoolean(String key, boolean value) {
    // commit writes synchronously and returns whether it succeeded, and the setters in
    // SecurityPrivacySetting pass that result on.
    return sp().edit().putBoolean(key, value).commit();
  }
}

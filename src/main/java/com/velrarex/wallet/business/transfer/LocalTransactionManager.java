/*
 * Each getInstance call makes a new manager over the same file, so all instances share the same
 * data.
 */
package com.velrarex.wallet.business.transfer;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The wallet's locally kept transactions, in their own SharedPreferences file.
 */
public class LocalTransactionManager {

  private static final String FILE = "local_transactions";
  private final SharedPreferences sp;

  private LocalTransactionManager(Context context) {
    sp = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
  }

  public static LocalTransactionManager getInstance(Context context) {
    return new LocalTransactionManager(context);
  }

  public void clearDatas() {
    // apply clears the in-memory copy at once and writes to disk in the background.
    sp.edit().clear().apply();
  }
}

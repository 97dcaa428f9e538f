/*
 * Logs a throwable at error level with its stack trace; a null message prints as "null".
 */
package com.velrarex.tron_base.frame.utils;

import android.util.Log;

public class LogUtils {

  private static final String TAG = "Wallet";

  public static void e(Throwable throwable) {
    Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
  }
}

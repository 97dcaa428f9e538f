/*
 * Sends event names to the log at info level under TAG.
 */
package com.velrarex.wallet.common.utils;

import android.util.Log;

/**
 * Writes analytics events to the log; the analytics service is not part of this code.
 */
public class AnalyticsHelper {

  public static final String TAG = "Analytics";

  public static void logEvent(String event) {
    Log.i(TAG, event);
  }

  /**
   * Constants for the popup events of the clear-privacy page.
   */
  public static class ClearPrivacyPage {

    public static class Pop {

      public static String PopKey = "";
      public static final String Ok = "_ok";
      public static final String Cancel = "_cancel";
    }
  }
}

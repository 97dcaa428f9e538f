/*
 * Holds the application context for code that has no context of its own; getContext returns null
 * until init has run.
 */
package com.velrarex.tron_base.frame.utils;

import android.content.Context;

public class AppContextUtil {

  private static Context context;

  public static void init(Context appContext) {
    context = appContext.getApplicationContext();
  }

  public static Context getContext() {
    return context;
  }
}

/*
 * Stores the application context at process start, before any screen can use AppContextUtil.
 */
package com.velrarex.wallet;

import android.app.Application;

import com.velrarex.tron_base.frame.utils.AppContextUtil;

public class WalletApplication extends Application {

  @Override
  public void onCreate() {
    super.onCreate();
    AppContextUtil.init(this);
  }
}

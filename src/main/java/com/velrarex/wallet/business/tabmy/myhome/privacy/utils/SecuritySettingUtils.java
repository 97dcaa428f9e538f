/*
 * Helpers for the security screens: the current chain from SpAPI, and a delayed restart.
 */
package com.velrarex.wallet.business.tabmy.myhome.privacy.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.velrarex.tron_base.frame.utils.AppContextUtil;
import com.velrarex.wallet.common.bean.ChainBean;
import com.velrarex.wallet.db.SpAPI;

public class SecuritySettingUtils {

  public static ChainBean getChain() {
    return new ChainBean(SpAPI.THIS.getChainName());
  }

  /**
   * Starts the app anew at its launcher after ms, on the main thread.
   */
  public static void restartDelay(long ms) {
    new Handler(Looper.getMainLooper()).postDelayed(() -> {
      Context context = AppContextUtil.getContext();
      // This is null when the app has no launcher activity, which would make the next line throw.
      Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
      // NEW_TASK is required because the start comes from the application context; CLEAR_TASK
      // drops the old screens so the launcher screen stands alone.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      context.startActivity(intent);
    }, ms);
  }
}

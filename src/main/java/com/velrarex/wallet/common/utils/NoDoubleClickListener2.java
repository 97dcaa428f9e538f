/*
 * A click filter for Views; subclasses receive only the clicks that pass.
 */
package com.velrarex.wallet.common.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Drops a click that comes within MIN_CLICK_DELAY_TIME of the last one passed on.
 */
public abstract class NoDoubleClickListener2 implements View.OnClickListener {

  private static final long MIN_CLICK_DELAY_TIME = 500L;
  /**
   * Starting at minus the delay lets the first click pass: at time 0, 0 - (-500) = 500.
   */
  private long lastClickTime = -MIN_CLICK_DELAY_TIME;

  @Override
  public void onClick(View v) {
    long now = SystemClock.elapsedRealtime();
    // A dropped click leaves lastClickTime unchanged: clicks at 1000, 1300 and 1500 run, drop and
    // run.
    if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
      lastClickTime = now;
      onNoDoubleClick(v);
    }
  }

  protected abstract void onNoDoubleClick(View v);
}

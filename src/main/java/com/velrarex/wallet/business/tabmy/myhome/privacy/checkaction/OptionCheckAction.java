/*
 * Shared contract of the per-switch actions: save writes at once, and run wraps that write for use
 * in an Rx chain.
 */
package com.velrarex.wallet.business.tabmy.myhome.privacy.checkaction;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.BaseModel;
import com.velrarex.tron_base.frame.base.BasePresenter;
import com.velrarex.wallet.business.tabmy.myhome.privacy.SecurityPrivacySetting.BusinessType;

import io.reactivex.Observable;

/**
 * Changes one option's stored switch.
 */
public interface OptionCheckAction {

  /**
   * Writes the action's own switch and tells whether it was saved.
   */
  boolean save(boolean isChecked);

  /**
   * Saves when subscribed. type is the toggled option, not this action's own when it runs linked.
   */
  default Observable<Boolean> run(BaseActivity<? extends BasePresenter, ? extends BaseModel> activity,
      BusinessType type, boolean isChecked) {
    // fromCallable delays the write until subscription and sends any exception from save to
    // onError instead of throwing it.
    return Observable.fromCallable(() -> save(isChecked));
  }
}

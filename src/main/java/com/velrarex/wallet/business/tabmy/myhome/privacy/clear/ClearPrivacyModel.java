/*
 * Each method returns a cold Observable that emits one Boolean and then completes.
 */
package com.velrarex.wallet.business.tabmy.myhome.privacy.clear;

import android.content.Context;
import android.webkit.CookieManager;

import com.velrarex.tron_base.frame.utils.AppContextUtil;

import io.reactivex.Observable;

/**
 * Clears the data of the DApp browser; nothing is cleared before an Observable is subscribed.
 */
public class ClearPrivacyModel {

  /**
   * Names of SharedPreferences files; clearStore empties the whole file.
   */
  static final String DAPP_CONNECTIONS = "dapp_connections";
  static final String DAPP_HISTORY = "dapp_history";

  public Observable<Boolean> clearDAppConnections() {
    return clearStore(DAPP_CONNECTIONS);
  }

  public Observable<Boolean> clearDAppHistoricalRecords() {
    return clearStore(DAPP_HISTORY);
  }

  public Observable<Boolean> clearBrowserCookie() {
    // removeAllCookies reports later through its callback, whose value says whether any cookie was
    // removed, so false can simply mean there was nothing to clear.
    return Observable.create(emitter -> CookieManager.getInstance().removeAllCookies(removed -> {
      emitter.onNext(removed);
      emitter.onComplete();
    }));
  }

  private Observable<Boolean> clearStore(String name) {
    // commit writes synchronously and emits whether it succeeded; AppContextUtil must have been
    // initialised first.
    return Observable.fromCallable(() -> AppContextUtil.getContext()
        .getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit());
  }
}

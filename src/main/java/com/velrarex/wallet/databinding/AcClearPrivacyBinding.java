/*
 * Finds the clear-privacy layout's three text rows once, at inflate time, so callers use fields
 * instead of findViewById; getRoot gives the view to show.
 */
package com.velrarex.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrarex.wallet.R;

/**
 * View binding of layout/ac_clear_privacy.xml, written by hand in the form the build would generate.
 */
public final class AcClearPrivacyBinding {

  private final LinearLayout rootView;
  public final TextView tvClearConnections;
  public final TextView tvClearHistory;
  public final TextView tvClearCookie;

  private AcClearPrivacyBinding(LinearLayout rootView) {
    this.rootView = rootView;
    tvClearConnections = rootView.findViewById(R.id.tv_clear_connections);
    tvClearHistory = rootView.findViewById(R.id.tv_clear_history);
    tvClearCookie = rootView.findViewById(R.id.tv_clear_cookie);
  }

  public static AcClearPrivacyBinding inflate(LayoutInflater inflater) {
    // Inflated without a parent, with the root cast to LinearLayout, so the layout's root must be
    // one; a missing id leaves its field null.
    return new AcClearPrivacyBinding((LinearLayout) inflater.inflate(R.layout.ac_clear_privacy, null));
  }

  public LinearLayout getRoot() {
    return rootView;
  }
}

/*
 * A text span that, when tapped, opens its url in whatever app handles ACTION_VIEW.
 */
package com.velrarex.wallet.common.components;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public class ClickUrlSpan extends ClickableSpan {

  private final Context context;
  private final String url;

  public ClickUrlSpan(Context context, String url) {
    this.context = context;
    this.url = url;
  }

  @Override
  public void onClick(@NonNull View widget) {
    // The intent has no FLAG_ACTIVITY_NEW_TASK, so context must be an Activity; if no app handles
    // the url, startActivity throws.
    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
  }
}

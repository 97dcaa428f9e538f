// Stand-in for XPopup's BasePopupView (com.lxj.xpopup), which no registry here serves: a view that
// show() lays over the current activity's content and dismiss() takes away.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BasePopupView extends FrameLayout {

  public BasePopupView(Context context) {
    super(context);
    setBackgroundColor(0x99000000);
    setClickable(true);
  }

  public BasePopupView show() {
    ViewGroup content = ((Activity) getContext()).findViewById(android.R.id.content);
    content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    return this;
  }

  /**
   * Removes the view at once, whereas XPopup's own dismiss first runs its closing animation.
   */
  public void dismiss() {
    if (getParent() != null) {
      ((ViewGroup) getParent()).removeView(this);
    }
  }
}

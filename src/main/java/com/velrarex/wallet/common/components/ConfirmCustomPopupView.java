/*
 * A two-button confirm popup that can only be built through getBuilder. The constructor copies the
 * Builder's values into the inflated layout once, so later changes to the Builder never reach a
 * popup that is already built.
 */
package com.velrarex.wallet.common.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.velrarex.wallet.R;

import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * A title with confirm and cancel; either button dismisses the popup, then calls its listener.
 */
public class ConfirmCustomPopupView extends BasePopupView {

  private ConfirmCustomPopupView(Builder builder) {
    super(builder.context);
    LayoutInflater.from(builder.context).inflate(R.layout.popup_confirm, this);
    TextView title = findViewById(R.id.tv_popup_title);
    title.setText(builder.title);
    // The default titleSize of 0 keeps the layout's own size; a positive value is taken in sp.
    if (builder.titleSize > 0) {
      title.setTextSize(builder.titleSize);
    }
    bind(R.id.btn_confirm, builder.confirmText, builder.confirmListener);
    bind(R.id.btn_cancel, builder.cancelText, builder.cancleListener);
  }

  private void bind(int id, String text, View.OnClickListener listener) {
    TextView button = findViewById(id);
    button.setText(text);
    button.setOnClickListener(v -> {
      // The popup is dismissed before the listener runs, so it is closed even if the listener
      // throws; a null listener only closes it.
      dismiss();
      if (listener != null) {
        listener.onClick(v);
      }
    });
  }

  public static Builder getBuilder(Context context) {
    return new Builder(context);
  }

  /**
   * Lombok generates chained setters that return the Builder and are named after the fields, as in
   * setCancleListener.
   */
  @Setter
  @Accessors(chain = true)
  public static class Builder {

    private final Context context;
    private String title;
    private float titleSize;
    private String confirmText;
    private String cancelText;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancleListener;

    private Builder(Context context) {
      this.context = context;
    }

    public ConfirmCustomPopupView build() {
      return new ConfirmCustomPopupView(this);
    }
  }
}

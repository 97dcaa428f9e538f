/*
 * Base for screens that show their content under a shared title bar. onCreate calls setLayout and
 * then processData, so a subclass must build its views in setLayout, normally through setView,
 * before processData reads them. The bar's text starts from getTitle() and follows every later
 * setTitle through onTitleChanged. Its left button calls onLeftButtonClick, which finishes the
 * screen unless a subclass overrides it.
 */
package com.velrarex.tron_base.frame.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrarex.wallet.R;

/**
 * A screen under a title bar; P and M name its presenter and model, which nothing here calls.
 */
public abstract class BaseActivity<P extends BasePresenter, M extends BaseModel> extends Activity {

  /**
   * Null until setView runs; onTitleChanged checks this because setTitle may be called before the
   * bar exists.
   */
  private TextView tvTitle;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setLayout();
    processData();
  }

  protected abstract void setLayout();

  protected abstract void processData();

  /**
   * Shows content under the title bar; type 1 is the only kind of bar.
   */
  protected void setView(View content, int type) {
    // Inflated without a parent; the content goes into fl_content and the whole bar layout becomes
    // the content view.
    View root = getLayoutInflater().inflate(R.layout.ac_base_title, null);
    ((ViewGroup) root.findViewById(R.id.fl_content)).addView(content);
    root.findViewById(R.id.btn_title_left).setOnClickListener(v -> onLeftButtonClick());
    tvTitle = root.findViewById(R.id.tv_title);
    tvTitle.setText(getTitle());
    setContentView(root);
  }

  @Override
  protected void onTitleChanged(CharSequence title, int color) {
    super.onTitleChanged(title, color);
    if (tvTitle != null) {
      tvTitle.setText(title);
    }
  }

  protected void onLeftButtonClick() {
    finish();
  }

  public void Toast(String message) {
    android.widget.Toast.makeText(this, message, android.widget.Toast.LENGTH_SHORT).show();
  }

  public void ToastError(int resId) {
    Toast(getString(resId));
  }

  public Context getIContext() {
    return this;
  }

  public void go(Class<? extends Activity> activity) {
    startActivity(new Intent(this, activity));
  }
}

/*
 * Opened through start, which packs the chain as a Serializable extra; setLayout reads it back and
 * shows the chain's name under the bar.
 */
package com.velrarex.wallet.business.tabmy.myhome.settings;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.wallet.R;
import com.velrarex.wallet.common.bean.ChainBean;

/**
 * The node screen of a chain; the speed test itself is not part of this code.
 */
public class NodeSpeedTestActivity extends BaseActivity<EmptyPresenter, EmptyModel> {

  /**
   * Extra key shared by start and setLayout.
   */
  public static final String CHAIN = "chain";

  public static void start(Context context, ChainBean chain) {
    context.startActivity(new Intent(context, NodeSpeedTestActivity.class).putExtra(CHAIN, chain));
  }

  @Override
  protected void setLayout() {
    TextView chainName = new TextView(this);
    // Needs the CHAIN extra; without it getSerializableExtra returns null and this line throws.
    chainName.setText(((ChainBean) getIntent().getSerializableExtra(CHAIN)).getName());
    setView(chainName, 1);
    setTitle(getString(R.string.high_speed_node));
  }

  @Override
  protected void processData() {
  }
}

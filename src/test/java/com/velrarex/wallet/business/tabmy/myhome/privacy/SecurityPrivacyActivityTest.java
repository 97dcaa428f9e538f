package com.velrarex.wallet.business.tabmy.myhome.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.velrarex.wallet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecurityPrivacyActivityTest {

  @Test
  public void startsAtLauncherWithEightRows() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    Activity activity = Robolectric.buildActivity(
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
    LinearLayout list = activity.findViewById(R.id.ll_options);
    assertEquals(8, list.getChildCount());
    assertEquals(activity.getString(R.string.security_and_privacy),
        ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
  }
}

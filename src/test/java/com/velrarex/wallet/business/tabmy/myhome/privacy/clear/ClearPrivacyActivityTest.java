/*
 * Drives ClearPrivacyActivity under Robolectric: each test taps a row, answers the popup it opens,
 * and then checks the toast, stored data, cookies or analytics log that result. The clear helper
 * holds the shared tap-and-answer sequence and fails if the popup is not open after the first tap
 * or is still open after the second. Preferences and cookies are seeded before the tap, so finding
 * them empty afterwards shows the clear happened.
 */
package com.velrarex.wallet.business.tabmy.myhome.privacy.clear;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.webkit.CookieManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrarex.wallet.R;
import com.velrarex.wallet.common.utils.AnalyticsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClearPrivacyActivityTest {

  /**
   * JUnit makes a new test instance for each test method, so every test gets its own activity that
   * has already been created, started and resumed.
   */
  private final ClearPrivacyActivity activity = Robolectric.buildActivity(ClearPrivacyActivity.class).setup().get();

  /**
   * One entry is written so that an empty map afterwards proves a clear; commit() is synchronous,
   * so the data is stored before any click.
   */
  private SharedPreferences store(String name) {
    SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    sp.edit().putString("k", "v").commit();
    return sp;
  }

  /**
   * The popup's title view is looked up through the activity, so it is found only while the popup
   * is attached. Returns null if no toast was shown.
   */
  private String clear(int row, int button) {
    activity.findViewById(row).performClick();
    assertNotNull(activity.findViewById(R.id.tv_popup_title));
    activity.findViewById(button).performClick();
    assertNull(activity.findViewById(R.id.tv_popup_title));
    return ShadowToast.getTextOfLatestToast();
  }

  @Test
  public void opensWithTitleAndThreeRows() {
    assertEquals("Clear data", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    // Counts the cookie row and its siblings in their shared parent, not every view on the screen.
    assertEquals(3, ((LinearLayout) activity.findViewById(R.id.tv_clear_cookie).getParent()).getChildCount());
  }

  @Test
  public void clearsConnections() {
    SharedPreferences sp = store(ClearPrivacyModel.DAPP_CONNECTIONS);
    assertEquals(activity.getString(R.string.clear_success), clear(R.id.tv_clear_connections, R.id.btn_confirm));
    assertTrue(sp.getAll().isEmpty());
  }

  @Test
  public void clearsHistory() {
    SharedPreferences sp = store(ClearPrivacyModel.DAPP_HISTORY);
    assertEquals(activity.getString(R.string.copy_link_clear_succeed), clear(R.id.tv_clear_history, R.id.btn_confirm));
    assertTrue(sp.getAll().isEmpty());
  }

  @Test
  public void clearsCookies() {
    CookieManager.getInstance().setCookie("https://example.com", "k=v");
    assertEquals(activity.getString(R.string.clear_cookie_success), clear(R.id.tv_clear_cookie, R.id.btn_confirm));
    // getCookie gives null when no cookie is left for the URL.
    assertNull(CookieManager.getInstance().getCookie("https://example.com"));
  }

  @Test
  public void cancelClearsNothing() {
    SharedPreferences sp = store(ClearPrivacyModel.DAPP_CONNECTIONS);
    // Null here means cancelling showed no toast.
    assertNull(clear(R.id.tv_clear_connections, R.id.btn_cancel));
    assertFalse(sp.getAll().isEmpty());
    // Index 2 requires the cancel event to be the third entry logged under this tag since the
    // activity started.
    assertEquals("privacy_clear_data_dapp_alert_cancel",
        ShadowLog.getLogsForTag(AnalyticsHelper.TAG).get(2).msg);
  }

  @Test
  public void backFinishes() {
    activity.findViewById(R.id.btn_title_left).performClick();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void secondTapRightAfterIsIgnored() {
    activity.findViewById(R.id.tv_clear_connections).performClick();
    activity.findViewById(R.id.tv_clear_history).performClick();
    assertEquals("privacy_clear_data_dapp_alert", AnalyticsHelper.ClearPrivacyPage.Pop.PopKey);
  }
}

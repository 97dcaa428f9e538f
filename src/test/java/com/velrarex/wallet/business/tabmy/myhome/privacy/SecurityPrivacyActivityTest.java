/*
 * Robolectric tests that drive the security and privacy screen and its SecurityOptionController,
 * both through the real row views and through the controller's items directly. Results are checked
 * in the stored switches through settings(), in the results that the change listener records, and
 * in the intents that the shadow application reports as started. Rows are found by their index in
 * ll_options, either given directly or taken from controller.getIndex.
 */
package com.velrarex.wallet.business.tabmy.myhome.privacy;

import static com.velrarex.wallet.business.tabmy.myhome.privacy.SecurityPrivacySetting.BusinessType.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.velrarex.wallet.R;
import com.velrarex.wallet.business.tabmy.myhome.privacy.SecurityPrivacySetting.BusinessType;
import com.velrarex.wallet.business.tabmy.myhome.privacy.bean.SecurityOptionEvent;
import com.velrarex.wallet.business.tabmy.myhome.privacy.clear.ClearPrivacyActivity;
import com.velrarex.wallet.business.tabmy.myhome.privacy.components.SecurityOptionController;
import com.velrarex.wallet.business.tabmy.myhome.settings.MessageNotificationActivity;
import com.velrarex.wallet.business.tabmy.myhome.settings.NodeSpeedTestActivity;
import com.velrarex.wallet.common.bean.ChainBean;
import com.velrarex.wallet.common.components.ClickUrlSpan;
import com.velrarex.tron_base.frame.net.IRequestConstant;
import com.velrarex.tron_base.frame.utils.RxManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SecurityPrivacyActivityTest {

  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * This is the same instance the screen uses, since both get it through getInstance.
   */
  private final SecurityOptionController controller = SecurityOptionController.getInstance();
  /**
   * Each entry reads "type success linked" and comes from one change result.
   */
  private final List<String> results = new ArrayList<>();
  private SecurityPrivacyActivity activity;

  private SecurityPrivacyActivity start() {
    // setup runs create, start and resume, so onResume's notification check has already happened.
    return activity = Robolectric.buildActivity(SecurityPrivacyActivity.class).setup().get();
  }

  private View row(BusinessType type) {
    return row(controller.getIndex(type));
  }

  private View row(int index) {
    return ((LinearLayout) activity.findViewById(R.id.ll_options)).getChildAt(index);
  }

  private Switch sw(BusinessType type) {
    return row(type).findViewById(R.id.sw_option);
  }

  private Switch tap(BusinessType type) {
    sw(type).performClick();
    ShadowLooper.idleMainLooper();
    // The switch is looked up again after the looper idles, because a change result rebuilds the
    // list and replaces the old row.
    return sw(type);
  }

  /** Toggles through the controller's item with a listener that records the result. */
  private void toggle(BusinessType type, boolean on) {
    controller.initOptions(activity, (t, success, linked) -> results.add(t + " " + success + " " + linked));
    // The item listener gets a null button, and the recording listener does not rebuild the
    // screen, so only stored values and results show the effect.
    controller.findItem(type).getOnButtonCheckedChangeListener().onCheckedChanged(null, on);
    ShadowLooper.idleMainLooper();
  }

  private String settings() {
    // Five booleans in a fixed order: basic mode, anti-cheat, balance, token sync, notification.
    // For example, "truefalsefalsefalsefalse" means only basic mode is on.
    return "" + SecurityPrivacySetting.isBasicBusinessOpen() + SecurityPrivacySetting.isAntiCheatOpen()
        + SecurityPrivacySetting.isAccountsBalanceOpen() + SecurityPrivacySetting.isTokenCloudSyncOpen()
        + SecurityPrivacySetting.isAllowNotificationOpen();
  }

  private Intent click(int index) {
    row(index).findViewById(R.id.btn_option).performClick();
    // Returns null when the click started no activity.
    return shadowOf(app).getNextStartedActivity();
  }

  @Test
  public void startsAtLauncherWithEightRows() throws Exception {
    // Stored before launch, so the row must read false from storage.
    SecurityPrivacySetting.setAntiCheatOpen(false);
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    // Launched through the app's launcher intent, which this screen is expected to answer.
    activity = (SecurityPrivacyActivity) Robolectric.buildActivity(
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
    assertEquals(8, ((LinearLayout) row(0).getParent()).getChildCount());
    assertEquals(2, controller.getIndex(NODE));
    assertEquals(5, controller.getIndex(NOTIFICATION));
    assertFalse(sw(ANTI_CHEAT).isChecked());
    assertTrue(sw(BALANCE).isChecked());
    assertTrue(((TextView) row(ANTI_CHEAT).findViewById(R.id.tv_description)).getText().toString()
        .contains(activity.getString(R.string.block_scam_describe_url)));
  }

  @Test
  public void basicModeDrivesLinkedOptionsBothWays() {
    start();
    // Turning basic mode on turns the other four switches off, and turning it off turns all four
    // back on.
    assertTrue(tap(BASIC_MODE).isChecked());
    assertEquals("truefalsefalsefalsefalse", settings());
    assertFalse(sw(SYNC_TOKEN).isChecked());
    assertFalse(tap(BASIC_MODE).isChecked());
    assertEquals("falsetruetruetruetrue", settings());
    toggle(BASIC_MODE, true);
    // Turning basic mode on again, directly through the item, reports success and a linked change.
    assertEquals("[BASIC_MODE true true]", results.toString());
  }

  @Test
  public void optionOnTurnsBasicModeOffOnlyWhenOn() {
    start();
    // With basic mode off, turning balance off changes only balance.
    assertFalse(tap(BALANCE).isChecked());
    assertEquals("falsetruefalsetruetrue", settings());
    toggle(BASIC_MODE, true);
    // With basic mode on, turning anti-cheat on succeeds as a linked change and turns basic mode
    // off, while the others stay off.
    toggle(ANTI_CHEAT, true);
    assertEquals("falsetruefalsefalsefalse", settings());
    // With basic mode now off, turning token sync off is not a linked change.
    toggle(SYNC_TOKEN, false);
    assertEquals("[BASIC_MODE true true, ANTI_CHEAT true true, SYNC_TOKEN true false]", results.toString());
  }

  @Test
  public void failedChangeRestoresEverySetting() {
    start();
    toggle(BASIC_MODE, true);
    // Notifications are now off in the system, so turning the notification switch on must fail.
    shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
    toggle(NOTIFICATION, true);
    // Turning basic mode off would turn notifications back on, so it fails as well and every
    // switch stays as it was.
    toggle(BASIC_MODE, false);
    assertEquals("truefalsefalsefalsefalse", settings());
    assertEquals("[BASIC_MODE true true, NOTIFICATION false true, BASIC_MODE false true]", results.toString());
  }

  @Test
  public void buttonsOpenTheirScreens() {
    start();
    // Rows 2, 5 and 6 open the node, notification and clear-privacy screens, and the node screen
    // gets the default chain.
    Intent node = click(2);
    assertEquals(NodeSpeedTestActivity.class.getName(), node.getComponent().getClassName());
    assertEquals("MainChain", ((ChainBean) node.getSerializableExtra(NodeSpeedTestActivity.CHAIN)).getName());
    assertEquals(MessageNotificationActivity.class.getName(),
        click(5).getComponent().getClassName());
    assertEquals(ClearPrivacyActivity.class.getName(), click(6).getComponent().getClassName());
  }

  @Test
  public void blockScamLinkFollowsLanguage() {
    for (String language : new String[]{"1", "2"}) {
      // Written straight into the file that SpAPI reads; "1" must open the EN page.
      app.getSharedPreferences("wallet", 0).edit().putString("language", language).commit();
      start();
      // Taps the first ClickUrlSpan in the description; the end index of 999 just reaches past the
      // end of the text.
      TextView description = row(ANTI_CHEAT).findViewById(R.id.tv_description);
      ((Spanned) description.getText()).getSpans(0, 999, ClickUrlSpan.class)[0].onClick(description);
      assertEquals(language.equals("2") ? IRequestConstant.GO_TO_TRON_SERVICE_ZH : IRequestConstant.GO_TO_TRON_SERVICE_EN,
          shadowOf(app).getNextStartedActivity().getDataString());
    }
  }

  @Test
  public void resetWalletAsksFirst() {
    start();
    ActivityManager manager = app.getSystemService(ActivityManager.class);
    // Row 7 opens the reset popup; cancel closes it without clearing anything, and confirm clears
    // the app's data.
    click(7);
    activity.findViewById(R.id.btn_cancel).performClick();
    // The cancel button leaves the view tree once the popup is dismissed.
    assertNull(activity.findViewById(R.id.btn_cancel));
    assertFalse(shadowOf(manager).isApplicationUserDataCleared());
    click(7);
    activity.findViewById(R.id.btn_confirm).performClick();
    assertTrue(shadowOf(manager).isApplicationUserDataCleared());
  }

  @Test
  public void closeBasicBusinessClearsPostsAndRestarts() {
    start();
    toggle(BASIC_MODE, true);
    app.getSharedPreferences("local_transactions", 0).edit().putString("tx", "1").commit();
    List<Object> events = new ArrayList<>();
    // Subscribed before the close because the bus does not replay earlier posts.
    new RxManager().on("security_option_state_changed", events::add);
    SecurityOptionController.closeBasicBusiness(activity);
    ShadowLooper.idleMainLooper();
    // Every switch is back at its default, and the local transactions file is empty.
    assertEquals("falsetruetruetruetrue", settings());
    assertTrue(app.getSharedPreferences("local_transactions", 0).getAll().isEmpty());
    assertEquals(BASIC_MODE.ordinal(), ((SecurityOptionEvent) events.get(0)).getType());
    assertFalse(((SecurityOptionEvent) events.get(0)).isOpen());
    // Nothing restarts until 500 ms have passed on the main looper; after that, the launcher
    // screen starts on a cleared task.
    assertNull(shadowOf(app).getNextStartedActivity());
    ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    Intent restart = shadowOf(app).getNextStartedActivity();
    assertEquals(SecurityPrivacyActivity.class.getName(), restart.getComponent().getClassName());
    assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
  }

  @Test
  public void lookUpsByType() {
    start();
    SecurityPrivacySetting.setTokenCloudSyncOpen(false);
    // isOpen follows the stored switch, and NODE, which has no switch, reads as off.
    assertFalse(controller.isOpen(SYNC_TOKEN));
    assertTrue(controller.isOpen(BALANCE));
    assertFalse(controller.isOpen(NODE));
    assertEquals(3, controller.getIndex(BALANCE));
    // findItem returns the very item found at that index in the list that initOptions builds.
    assertSame(controller.initOptions(activity, null).get(3), controller.findItem(BALANCE));
    // A null type is reported as not found rather than throwing.
    assertEquals(-1, controller.getIndex(null));
    assertNull(controller.findItem(null));
  }

  @Test
  public void notificationStateFollowsSystem() {
    start();
    shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
    List<Boolean> updates = new ArrayList<>();
    // Two calls under the same system state give a single callback, and the stored switch follows
    // the system to false.
    controller.updateSystemNotificationState(updates::add);
    controller.updateSystemNotificationState(updates::add);
    assertFalse(SecurityPrivacySetting.isAllowNotificationOpen());
    assertEquals(1, updates.size());
  }
}

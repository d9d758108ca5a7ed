/*
 * Drives UIActivity under Robolectric with its real layout. The main looper runs on a fake clock,
 * so idle advances time to fire the stub tunnel's delayed connect and the one-second traffic
 * refresh on demand. ShadowTrafficStats sets the byte totals that the screen subtracts and
 * formats.
 */
package com.valtavo.UKvpn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.valtavo.UKvpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTrafficStats;

import java.time.Duration;

import vpnprovider.VpnTunnel;

@RunWith(RobolectricTestRunner.class)
public class UIActivityTest {
  /**
   * setup creates, starts and resumes the activity. JUnit builds a new test instance per test, so
   * every test gets a fresh activity.
   */
  private final ActivityController<UIActivity> controller = Robolectric.buildActivity(UIActivity.class).setup();
  private final UIActivity activity = controller.get();

  private void idle(long ms) {
    // This runs main-looper tasks that fall due within ms of fake time. With 0, it runs only tasks
    // already due.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  /** A tap, then the frame after it (butterknife ignores a second click within one frame). */
  private void tap(View view) {
    view.performClick();
    idle(0);
  }

  private int imageRes() {
    // Reads back which drawable resource was last set on the connect button, to tell the connect
    // and disconnect images apart.
    return shadowOf(activity.connectBtnImageView.getDrawable()).getCreatedFromResId();
  }

  private AlertDialog openChooser() {
    tap(activity.currentServerBtn);
    // This assumes the tap just showed the server chooser, so it is the latest dialog.
    return (AlertDialog) ShadowDialog.getLatestDialog();
  }

  @Test
  public void opensWithViewsBoundAndUnbindsOnDestroy() {
    // Checks that the launcher intent for the package resolves to this activity.
    assertEquals(UIActivity.class.getName(), activity.getPackageManager()
        .getLaunchIntentForPackage(activity.getPackageName()).getComponent().getClassName());
    assertSame(activity.findViewById(R.id.main_toolbar), activity.toolbar);
    assertSame(activity.findViewById(R.id.con_progress), activity.conProgressBar);
    assertSame(activity.findViewById(R.id.connectingimg), activity.connectingTimeImg);
    assertSame(activity.findViewById(R.id.traffic_stats), activity.trafficStats);
    assertSame(activity.findViewById(R.id.traffic_stats2), activity.trafficStats2);
    assertSame(activity.findViewById(R.id.connect_btn), activity.connectBtnImageView);
    assertSame(activity.findViewById(R.id.optimal_server_btn), activity.currentServerBtn);
    assertEquals("Optimal server", activity.currentServerBtn.getText().toString());
    assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle());
    View button = activity.connectBtnImageView;
    // After destroy, unbind is expected to null the bound fields and clear the button's click
    // listener.
    controller.destroy();
    assertNull(activity.currentServerBtn);
    assertNull(activity.connectBtnImageView);
    assertNull(shadowOf(button).getOnClickListener());
  }

  @Test
  public void connectsShowsTrafficAndDisconnects() {
    // These are the baseline totals. After connecting, the shown figures are measured from 5000
    // received and 1000 sent.
    ShadowTrafficStats.setTotalRxBytes(5000);
    ShadowTrafficStats.setTotalTxBytes(1000);
    tap(activity.connectBtnImageView);
    assertEquals(View.VISIBLE, activity.conProgressBar.getVisibility());
    assertEquals(View.VISIBLE, activity.connectingTimeImg.getVisibility());
    // Waiting the stub's delay fires the posted connect, which runs the activity's callback.
    idle(VpnTunnel.CONNECT_DELAY_MS);
    assertEquals(View.GONE, activity.conProgressBar.getVisibility());
    assertEquals(View.GONE, activity.connectingTimeImg.getVisibility());
    assertEquals(R.drawable.btn_disconnect, imageRes());
    // 5000 minus the 5000 baseline gives 0, shown as "0 B".
    assertEquals("0 B", activity.trafficStats.getText().toString());
    ShadowTrafficStats.setTotalRxBytes(5000 + 2048);
    ShadowTrafficStats.setTotalTxBytes(1000 + 512);
    idle(1000);
    // 2048 bytes gained is formatted in decimal units: 2048 / 1000 = 2.048, shown as "2.05 kB".
    // The 512 bytes sent stay in bytes.
    assertEquals("2.05 kB", activity.trafficStats.getText().toString());
    assertEquals("512 B", activity.trafficStats2.getText().toString());

    tap(activity.connectBtnImageView);
    assertEquals(R.drawable.btn_connect, imageRes());
    assertEquals("", activity.trafficStats.getText().toString());
    // Raising the totals and waiting five seconds proves the refresh loop was removed, since the
    // text stays empty.
    ShadowTrafficStats.setTotalRxBytes(99999);
    idle(5000);
    assertEquals("", activity.trafficStats.getText().toString());
  }

  @Test
  public void tapWhileConnectingCancels() {
    tap(activity.connectBtnImageView);
    // The second tap lands while the connect is pending, so it disconnects, and the stub drops the
    // posted connect.
    tap(activity.connectBtnImageView);
    assertEquals(View.GONE, activity.conProgressBar.getVisibility());
    // Waiting past the delay shows that the cancelled connect never calls back.
    idle(VpnTunnel.CONNECT_DELAY_MS);
    assertEquals(R.drawable.btn_connect, imageRes());
    assertEquals("", activity.trafficStats.getText().toString());
  }

  @Test
  public void pickedServerShowsAndIsConnectedTo() {
    AlertDialog dialog = openChooser();
    ListView list = dialog.getListView();
    assertEquals(4, list.getAdapter().getCount());
    // Clicking the item at position 2 fires the setItems listener, which copies that entry to the
    // server button.
    list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
    assertEquals("Manchester", activity.currentServerBtn.getText().toString());
    tap(activity.connectBtnImageView);
    // The stub logs the name it was given, which shows that connect received the picked server.
    assertEquals("connecting to Manchester", ShadowLog.getLogsForTag("VpnTunnel").get(0).msg);
  }

  @Test
  public void dismissingChooserKeepsServer() {
    // Cancelling skips the item listener, so the default text remains.
    openChooser().cancel();
    assertEquals("Optimal server", activity.currentServerBtn.getText().toString());
  }
}

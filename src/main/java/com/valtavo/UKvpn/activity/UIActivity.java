/*
 * Runs the main screen. A tap on the connect button starts a tunnel connect to the server name
 * shown on the server button, and a second tap cancels it or disconnects. While the connect is
 * pending, a progress bar and an image are shown. When the tunnel calls back, the current system
 * byte totals are saved as a baseline. From then on, a self-reposting runnable on the main-looper
 * handler shows the bytes received and sent since then. The disconnect method is the single path
 * that stops that loop, clears the counters and resets the button image.
 */
package com.valtavo.UKvpn.activity;

import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valtavo.UKvpn.R;

import vpnprovider.VpnTunnel;

/** The main screen: connects to the chosen server and shows the traffic since connecting. */
public class UIActivity extends AppCompatActivity {
  Toolbar toolbar;
  ProgressBar conProgressBar;
  ImageView connectBtnImageView;
  ImageView connectingTimeImg;
  TextView trafficStats;
  TextView trafficStats2;
  TextView currentServerBtn;

  private final VpnTunnel tunnel = new VpnTunnel();
  private final Handler handler = new Handler(Looper.getMainLooper());
  private Unbinder unbinder;
  /**
   * This is true from the tap until the connect callback or a disconnect. The tunnel still reports
   * not connected during that window, so this flag is what lets a second tap cancel a pending
   * connect.
   */
  private boolean connecting;
  /**
   * These hold the system totals at connect time. The displayed figures are the current totals
   * minus these, so they start at 0 B.
   */
  private long rxAtConnect;
  private long txAtConnect;

  private final Runnable refreshTraffic = new Runnable() {
    @Override
    public void run() {
      trafficStats.setText(Formatter.formatFileSize(UIActivity.this, TrafficStats.getTotalRxBytes() - rxAtConnect));
      trafficStats2.setText(Formatter.formatFileSize(UIActivity.this, TrafficStats.getTotalTxBytes() - txAtConnect));
      // The runnable reposts itself every second. Only removeCallbacks in disconnect ends the
      // loop.
      handler.postDelayed(this, 1000);
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    unbinder = ButterKnife.bind(this);
    setSupportActionBar(toolbar);
    // The first entry of the servers array is shown as the default choice.
    currentServerBtn.setText(getResources().getStringArray(R.array.servers)[0]);
  }

  @Override
  protected void onDestroy() {
    // This runs before unbind because disconnect writes to the bound views and must stop the
    // traffic loop before those fields are cleared.
    disconnect();
    unbinder.unbind();
    super.onDestroy();
  }

  public void onConnectBtnClick(View view) {
    // A tap while pending or connected acts as disconnect, so the one button toggles between the
    // two states.
    if (connecting || tunnel.isConnected()) {
      disconnect();
      return;
    }
    connecting = true;
    showConnecting(true);
    // The button text is passed, so a server picked in the chooser is the one connected to.
    // Calling refreshTraffic directly shows 0 B at once and starts the one-second loop.
    tunnel.connect(currentServerBtn.getText().toString(), () -> {
      connecting = false;
      showConnecting(false);
      connectBtnImageView.setImageResource(R.drawable.btn_disconnect);
      rxAtConnect = TrafficStats.getTotalRxBytes();
      txAtConnect = TrafficStats.getTotalTxBytes();
      refreshTraffic.run();
    });
  }

  public void onServerChooserClick(View view) {
    String[] servers = getResources().getStringArray(R.array.servers);
    new AlertDialog.Builder(this)
        .setTitle(R.string.choose_server)
        .setItems(servers, (dialog, which) -> currentServerBtn.setText(servers[which]))
        .show();
  }

  private void disconnect() {
    connecting = false;
    tunnel.disconnect();
    // The loop is removed before the texts are cleared, so no later run can refill them.
    handler.removeCallbacks(refreshTraffic);
    showConnecting(false);
    connectBtnImageView.setImageResource(R.drawable.btn_connect);
    trafficStats.setText("");
    trafficStats2.setText("");
  }

  /**
   * The progress bar and the connecting image always change together. GONE also frees their layout
   * space.
   */
  private void showConnecting(boolean shown) {
    int visibility = shown ? View.VISIBLE : View.GONE;
    conProgressBar.setVisibility(visibility);
    connectingTimeImg.setVisibility(visibility);
  }
}

// Stand-in for the VPN provider's tunnel, which cannot run here: a connect to a named server finishes on
// the main looper after a short delay and then tells the caller; no traffic is routed.
package vpnprovider;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class VpnTunnel {
  public static final long CONNECT_DELAY_MS = 1500;

  private final Handler handler = new Handler(Looper.getMainLooper());
  private boolean connected;

  public void connect(String server, Runnable onConnected) {
    Log.i("VpnTunnel", "connecting to " + server);
    handler.postDelayed(() -> {
      connected = true;
      onConnected.run();
    }, CONNECT_DELAY_MS);
  }

  /** Closes the tunnel and drops a connect still pending. */
  public void disconnect() {
    handler.removeCallbacksAndMessages(null);
    connected = false;
  }

  public boolean isConnected() {
    return connected;
  }
}

/*
 * Turns each broadcast it receives into a connected or not-connected flag for the subclass.
 */
package app.pulse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reports whether the device is connected each time a registered broadcast arrives.
 */
public abstract class NetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service or no active network both report not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        onNetworkChanged(info != null && info.isConnected());
    }

    public abstract void onNetworkChanged(boolean isConnected);
}

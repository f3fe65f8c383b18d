package network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalmera.rubbit.pulse.SendPulseTask;

import app.settings3.AppPreferences;
import app.util2.AppUtils;

/**
 * Sends the pulse that could not go out while offline, once the device is back online.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppPreferences.isSendPulseOnInternetConnected() && AppUtils.NetworkUtils.isOnline(context)) {
            new SendPulseTask(context.getApplicationContext()).executeAsync();
        }
    }
}

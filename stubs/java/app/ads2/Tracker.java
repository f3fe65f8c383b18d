// Stand-in for the ad SDK's broadcast receiver registry: registers and
// unregisters a receiver on the given context.
package app.ads2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public final class Tracker {
    public void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        context.unregisterReceiver(receiver);
    }
}

// Stand-in for the ad SDK's receiver of the debug-logging change broadcast (not in the first
// commit); the first commit keeps no debug-logging state for it to change.
package app.ads2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DebugReceiver extends BroadcastReceiver {
    DebugReceiver(ScreenState owner) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}

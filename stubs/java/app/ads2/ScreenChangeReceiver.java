// Stand-in for ViewVisibilityWatcher's screen receiver: a screen turned on
// or off, or the user unlocking it, makes the watcher check the view's visibility again.
package app.ads2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScreenChangeReceiver extends BroadcastReceiver {
    private final ViewVisibilityWatcher watcher;

    ScreenChangeReceiver(ViewVisibilityWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        watcher.dispatchVisibilityChange(3);
    }
}

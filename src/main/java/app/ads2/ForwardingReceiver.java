/*
 * Relays each broadcast's context and intent unchanged to the handler given at construction.
 */
package app.ads2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ForwardingReceiver extends BroadcastReceiver {
    private final BroadcastHandler target;

    ForwardingReceiver(BroadcastHandler handler) {
        this.target = handler;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        target.handleBroadcast(context, intent);
    }
}

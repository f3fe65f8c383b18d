package app.ads2;

import android.content.Context;
import android.content.Intent;

// Stand-in for the ad SDK's broadcast handler: ForwardingReceiver hands it every broadcast it receives.
public interface BroadcastHandler {
    void handleBroadcast(Context context, Intent intent);
}

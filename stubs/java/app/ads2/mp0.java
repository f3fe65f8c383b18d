package app.ads2;

import java.util.concurrent.atomic.AtomicReference;

// Stand-in for the ad SDK's relay to a banner manager's click listener: holds the listener that setCallbackListener hands it.
public final class mp0 {
    private final AtomicReference<AdCallbackListener> listener = new AtomicReference<>();

    public final void setListener(AdCallbackListener listener) {
        this.listener.set(listener);
    }
}

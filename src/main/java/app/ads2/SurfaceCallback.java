package app.ads2;

import android.view.Surface;

/**
 * Hands one surface to the owner's listener. The listener is read when run executes, not at
 * construction.
 */
final class SurfaceCallback implements Runnable {
    private final VideoEventDispatcher owner;
    private final Surface surface;

    SurfaceCallback(VideoEventDispatcher owner, Surface surface) {
        this.owner = owner;
        this.surface = surface;
    }

    @Override
    public final void run() {
        // Retrieve the listener from the owner and notify it
        this.owner.listener.onSurfaceUpdated(this.surface);
    }
}

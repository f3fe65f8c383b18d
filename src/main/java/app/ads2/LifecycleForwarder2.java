/*
 * Passes overlay lifecycle calls on to a lifecycle broadcaster. Opening and closing also signal a
 * second broadcaster after the target has been told: notifySecond on open, notifyFirst on close.
 * Pause and resume go to the lifecycle target alone.
 */
package app.ads2;

import ads.overlay.OverlayLifecycleListener;

public final class LifecycleForwarder2 implements OverlayLifecycleListener {
    private final LifecycleBroadcaster lifecycleTarget;
    private final ListenerBroadcaster2 heartbeat;

    public LifecycleForwarder2(LifecycleBroadcaster lifecycleTarget, ListenerBroadcaster2 heartbeat) {
        this.lifecycleTarget = lifecycleTarget;
        this.heartbeat = heartbeat;
    }

    @Override
    public final void onOverlayOpened() {
        this.lifecycleTarget.onOverlayOpened();
        this.heartbeat.notifySecond();
    }

    @Override
    public final void onOverlayClosed() {
        this.lifecycleTarget.onOverlayClosed();
        this.heartbeat.notifyFirst();
    }

    @Override
    public final void onPause() {
        this.lifecycleTarget.onPause();
    }

    @Override
    public final void onResume() {
        this.lifecycleTarget.onResume();
    }
}

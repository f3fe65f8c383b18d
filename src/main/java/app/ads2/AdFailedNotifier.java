/*
 * Delivers a stored failure event to a VideoPlaybackListener; any other object passed to onEvent
 * fails the cast with ClassCastException.
 */
package app.ads2;

final class AdFailedNotifier implements Listener {
    private final com.google.android.gms.internal.ads.xd event;

    AdFailedNotifier(com.google.android.gms.internal.ads.xd event) {
        this.event = event;
    }

    @Override
    public final void onEvent(Object obj) {
        ((VideoPlaybackListener) obj).onAdFailed(this.event);
    }
}

/*
 * Forwards the captured flag to each listener's onVolumeChanged. A listener that is not a
 * VideoPlaybackListener fails the cast.
 */
package app.ads2;

final class BooleanSetOperation implements Listener {

    private final boolean value;

    BooleanSetOperation(boolean z) {
        this.value = z;
    }

    @Override
    public final void onEvent(Object listener) {
        boolean current = value;
        ((VideoPlaybackListener) listener).onVolumeChanged(current);
    }
}

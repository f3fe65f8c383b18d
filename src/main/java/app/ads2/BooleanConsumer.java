/*
 * Passes its stored mute flag to each VideoPlaybackListener it receives; any other event object
 * throws ClassCastException.
 */
package app.ads2;

final class BooleanConsumer implements Listener {
    private final boolean value;

    BooleanConsumer(boolean value) {
        this.value = value;
    }

    @Override
    public final void onEvent(Object data) {
        boolean v = this.value;
        ((VideoPlaybackListener) data).onMuteChanged(v);
    }
}

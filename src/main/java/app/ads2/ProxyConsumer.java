/*
 * Listener that casts each event to SignalListener2 and hands it the stored VisibilitySignal.
 */
package app.ads2;

final class ProxyConsumer implements Listener {
    private final VisibilitySignal target;

    ProxyConsumer(VisibilitySignal signal) {
        this.target = signal;
    }

    @Override
    public final void onEvent(Object obj) {
        ((SignalListener2) obj).onSignal(this.target);
    }
}

/*
 * Passes every VisibilitySignal it receives straight to the ToggleController's onSignal, adding no
 * logic of its own.
 */
package app.ads2;

public final class EventForwarder implements SignalListener2 {
    private final ToggleController toggleController;

    public EventForwarder(ToggleController toggleController) {
        this.toggleController = toggleController;
    }

    @Override
    public final void onSignal(VisibilitySignal event) {
        toggleController.onSignal(event);
    }
}

/*
 * Writes two boolean flags from a TimedState into a Bundle: isReady() under render_in_browser and
 * isDone() under disable_ml.
 */
package app.ads2;

import android.os.Bundle;

public final class BundleSignalWriter implements BundleWriter {
    private final TimedState timedState;

    public BundleSignalWriter(TimedState state) {
        this.timedState = state;
    }

    @Override
    public final void write(Object o) {
        Bundle bundle = (Bundle) o;
        TimedState state = this.timedState;
        // With no TimedState the bundle is left unchanged.
        if (state != null) {
            boolean ready = state.isReady();
            bundle.putBoolean("render_in_browser", ready);
            boolean done = this.timedState.isDone();
            bundle.putBoolean("disable_ml", done);
        }
    }
}

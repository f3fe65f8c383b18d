/*
 * Maps context lifecycle callbacks onto a mediation adapter: onInitialize destroys it, onRelease
 * resumes it and then initializes it with the context, and onRefresh pauses it.
 */
package app.ads2;

import android.content.Context;

public final class AdapterLifecycleListener implements ContextLifecycleListener {
    private final InterstitialAdWrapper adapter;

    public AdapterLifecycleListener(InterstitialAdWrapper mediationAdapter) {
        this.adapter = mediationAdapter;
    }

    @Override // app.ads2.ContextLifecycleListener
    public final void onInitialize(Context context) {
        // Each callback logs an AdapterException as a warning and swallows it, so the caller never
        // sees the failure.
        try {
            this.adapter.destroy();
        } catch (AdapterException e) {
            AdLog.warn("Cannot invoke onDestroy for the mediation adapter.", e);
        }
    }

    @Override // app.ads2.ContextLifecycleListener
    public final void onRelease(Context context) {
        try {
            this.adapter.resume();
            // A null context still resumes the adapter but skips initialize.
            if (context != null) {
                this.adapter.initialize(context);
            }
        } catch (AdapterException e) {
            AdLog.warn("Cannot invoke onResume for the mediation adapter.", e);
        }
    }

    @Override // app.ads2.ContextLifecycleListener
    public final void onRefresh(Context context) {
        try {
            this.adapter.pause();
        } catch (AdapterException e) {
            AdLog.warn("Cannot invoke onPause for the mediation adapter.", e);
        }
    }
}

package app.ads2;

import android.os.Bundle;

import ads.overlay.OverlayActionListener;
import ads.overlay.OverlayLifecycleListener;

// Stand-in for the ad SDK's listener of the JavaScript engine's web view: it passes
// the page's ad events, app events and overlay actions on to the listeners AdPipeline registers.
final class EngineEventListener implements AdEventListener2, KeyValueCallback, OverlayActionListener {
    private AdEventListener2 eventListener;
    private KeyValueCallback appEventListener;
    private OverlayActionListener actionListener;

    // The click and overlay lifecycle listeners are taken as AdPipeline hands them; this listener hears
    // neither kind of event.
    final synchronized void registerListeners(Listener2 clickListener, AdEventListener2 eventListener,
            OverlayLifecycleListener lifecycleListener, KeyValueCallback appEventListener,
            OverlayActionListener actionListener) {
        this.eventListener = eventListener;
        this.appEventListener = appEventListener;
        this.actionListener = actionListener;
    }

    @Override
    public final synchronized void onAdEvent(String adEventName, Bundle params) {
        if (this.eventListener != null) {
            this.eventListener.onAdEvent(adEventName, params);
        }
    }

    @Override
    public final synchronized void onKeyValue(String key, String value) {
        if (this.appEventListener != null) {
            this.appEventListener.onKeyValue(key, value);
        }
    }

    @Override
    public final synchronized void onAction() {
        if (this.actionListener != null) {
            this.actionListener.onAction();
        }
    }
}

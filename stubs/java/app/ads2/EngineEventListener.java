package app.ads2;

import android.os.Bundle;

import ads.overlay.OverlayActionListener;

// Stand-in for the ad SDK's listener of the JavaScript engine's web view (not in the first commit): the engine's page shows no ad, so its ad events are not acted on.
final class EngineEventListener implements AdEventListener2, KeyValueCallback, OverlayActionListener {
    @Override
    public final void onAdEvent(String adEventName, Bundle params) {
    }

    @Override
    public final void onKeyValue(String key, String value) {
    }

    @Override
    public final void onAction() {
    }
}

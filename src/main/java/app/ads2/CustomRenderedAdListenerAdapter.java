/*
 * Listener stub subclass whose callback builds a ConfigHolder around the delivered
 * CustomRenderedAd.
 */
package app.ads2;

import app.core.Marker;

public final class CustomRenderedAdListenerAdapter extends OnCustomRenderedAdLoadedListenerStub {
    public CustomRenderedAdListenerAdapter(Marker marker) {
    }

    @Override
    public final void onCustomRenderedAdLoaded(CustomRenderedAd customRenderedAd) {
        new ConfigHolder(customRenderedAd);
        throw null;
    }
}

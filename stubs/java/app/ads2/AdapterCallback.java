// Stand-in for the ad SDK's show callback of a mediated interstitial: shows
// the loaded ad through its adapter, in immersive mode when asked; a failure of the adapter is a
// ConsentException, as AdShowCallback reports one.
package app.ads2;

import android.content.Context;

final class AdapterCallback implements SettingsCallback {
    private final AdapterListenerHolder<InterstitialAdWrapper, ListenerProxy> holder;

    AdapterCallback(AdapterListenerHolder<InterstitialAdWrapper, ListenerProxy> holder) {
        this.holder = holder;
    }

    @Override
    public final void apply(boolean immersive, Context context) throws ConsentException {
        try {
            this.holder.adapter.setImmersiveMode(immersive);
            this.holder.adapter.showInterstitial();
        } catch (AdapterException e) {
            throw new ConsentException(e);
        }
    }
}

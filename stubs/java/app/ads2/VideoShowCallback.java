// Stand-in for the ad SDK's show callback of a mediated rewarded video (AdLoaderAdapter names it AdRequestCallback, the name of a first-commit interface): shows the loaded video through its adapter, in immersive mode when asked; a failure of the adapter is a ConsentException.
package app.ads2;

import android.content.Context;

final class VideoShowCallback implements SettingsCallback {
    private final AdapterListenerHolder<InterstitialAdWrapper, ListenerProxy> holder;

    VideoShowCallback(AdapterListenerHolder<InterstitialAdWrapper, ListenerProxy> holder) {
        this.holder = holder;
    }

    @Override
    public final void apply(boolean immersive, Context context) throws ConsentException {
        try {
            this.holder.adapter.setImmersiveMode(immersive);
            this.holder.adapter.showVideo();
        } catch (AdapterException e) {
            throw new ConsentException(e);
        }
    }
}

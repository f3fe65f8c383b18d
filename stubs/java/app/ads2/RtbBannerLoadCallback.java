package app.ads2;

import android.view.View;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

// Stand-in for the ad SDK's RTB banner load callback: as RtbAdCallback does for native loads, it hands the adapter's banner view to its NativeAdLoader and tells the holder's listener that the load completed, or that it failed.
final class RtbBannerLoadCallback extends RtbBannerCallbackStub {
    private final NativeAdLoader owner;
    private final AdapterListenerHolder<AdLoaderInterface, AdResultNotifier> holder;

    RtbBannerLoadCallback(NativeAdLoader owner, AdapterListenerHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onSuccess(IObjectWrapper view) {
        this.owner.view = (View) ObjectWrapper.unwrap(view);
        this.holder.listener.onComplete();
    }

    @Override
    public final void onFailure(String message) {
        this.holder.listener.onError(0, message);
    }
}

package com.google.android.gms.internal.ads;

import android.view.View;
import android.view.ViewGroup;

import com.google.common.util.concurrent.FutureCallback;

import app.ads2.AdViewAdapter;
import app.ads2.AdsException;
import app.ads2.CacheResult;

// Stand-in for the ad SDK's completion callback of a banner load: under the owner's monitor it clears the pending load, then shows the loaded banner in the owner's container and tells the ad listener, or reports the failure's code to the load's listeners.
final class BannerLoadResultCallback implements FutureCallback<AdViewAdapter> {
    private final BannerAdManagerShim owner;
    private final CacheResult component;

    BannerLoadResultCallback(BannerAdManagerShim owner, CacheResult component) {
        this.owner = owner;
        this.component = component;
    }

    @Override
    public final void onSuccess(AdViewAdapter adapter) {
        synchronized (this.owner) {
            BannerAdManagerShim.access$1100(this.owner, null);
            ViewGroup container = this.owner.container;
            container.removeAllViews();
            View view = adapter.createView();
            if (view != null) {
                container.addView(view);
            }
            this.owner.loadedAd = adapter;
            adapter.execute();
            this.owner.rootComponent.listenerExecutor().execute(RelayLoadedTask.create(this.owner.adListenerRelay));
        }
    }

    @Override
    public final void onFailure(Throwable throwable) {
        int code = AdsException.toStatusFor(throwable).code;
        synchronized (this.owner) {
            BannerAdManagerShim.access$1100(this.owner, null);
            this.component.getListenerSet().onErrorCode(code);
        }
    }
}

package com.google.android.gms.internal.ads;

import com.google.common.util.concurrent.ListenableFuture;
import app.ads2.RequestComponent;
import app.ads2.AdHolder;
import app.ads2.AdLoaderListener;
import app.ads2.BaseAdapter;
import app.ads2.ExecutorProvider8;
import app.ads2.RequestExecutor;

final class oOo0o0oO<R extends RequestComponent<AdT>, AdT extends BaseAdapter> implements AdLoaderListener<AdT> {
    private final RequestExecutor<R, AdHolder<AdT>> OooO00o;

    public oOo0o0oO(RequestExecutor<R, AdHolder<AdT>> requestExecutor) {
        this.OooO00o = requestExecutor;
    }

    @Override
    public final void onLoadFailed(Throwable error) {
    }

    @Override
    public final ListenableFuture<AdHolder<AdT>> loadAd(ExecutorProvider8 provider) {
        // The provider must be an ooOOO00O; any other ExecutorProvider8 throws ClassCastException
        // here.
        ooOOO00O params = (ooOOO00O) provider;
        return this.OooO00o.executeRequest(params.OooO0O0, params.OooO00o);
    }

    @Override
    public final void onAdLoaded(AdHolder<AdT> holder) {
        // Sets the holder's loader from the executor's component after the load.
        holder.adLoader = this.OooO00o.getRequestComponent().getFetcher();
    }
}

package com.google.android.gms.internal.ads;

import app.ads2.AdLoadCallback;
import app.ads2.AdRequestParcel;
import app.ads2.EmptyHolder15;

// Stand-in for the ad SDK's ad loader interface: what the format
// loaders (NativeAdSourceLoader, RewardedAdLoader, AppOpenAdLoader) implement and their managers call: whether a load is
// running, and starting one for a request and ad unit with its parameters and callback.
public interface AdSourceLoader<AdT> {
    boolean isLoading();

    boolean loadAd(AdRequestParcel request, String adUnitId, EmptyHolder15 params, AdLoadCallback<? super AdT> callback);
}

// Stand-in for the ad SDK's page-loaded listener of a loading web view:
// tells the web view's future whether the page loaded.
package com.google.android.gms.internal.ads;

import app.ads2.AdViewFuture;
import app.ads2.BooleanCallback;

final class PageLoadedCallback implements BooleanCallback {
    private final AdViewFuture future;

    PageLoadedCallback(AdViewFuture future) {
        this.future = future;
    }

    @Override
    public final void onResult(boolean loaded) {
        this.future.onPageLoaded(loaded);
    }
}

/*
 * Supplies a new NativeAdLoader on every get call, built from the current values of a Context
 * provider and a CacheResult provider; nothing is kept between calls.
 */
package app.ads2;

import android.content.Context;

public final class LoaderProvider implements Provider3 {
    private final Provider2<Context> contextProvider;
    private final Provider2<CacheResult> cacheResultProvider;

    public LoaderProvider(Provider2<Context> contextProvider, Provider2<CacheResult> cacheResultProvider) {
        this.contextProvider = contextProvider;
        this.cacheResultProvider = cacheResultProvider;
    }

    @Override // app.ads2.Provider3
    public final Object get() {
        return new NativeAdLoader(this.contextProvider.get(), this.cacheResultProvider.get());
    }
}

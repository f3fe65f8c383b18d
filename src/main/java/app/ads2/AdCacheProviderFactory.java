/*
 * Each get call returns a new ExecutorBinding that pairs the cache object fetched from the
 * provider with the shared background executor. Instances come only from create, because the
 * constructor is private.
 */
package app.ads2;

public final class AdCacheProviderFactory implements Provider3 {
    private final AdViewHelper config;
    private final Provider2<com.google.android.gms.internal.ads.o0O000Oo_2> provider;

    private AdCacheProviderFactory(AdViewHelper key, Provider2<com.google.android.gms.internal.ads.o0O000Oo_2> key2) {
        this.config = key;
        this.provider = key2;
    }

    public static AdCacheProviderFactory create(AdViewHelper key, Provider2<com.google.android.gms.internal.ads.o0O000Oo_2> key2) {
        return new AdCacheProviderFactory(key, key2);
    }

    @Override
    public final Object get() {
        com.google.android.gms.internal.ads.o0O000Oo_2 adCache = provider.get();
        // The not-null check always passes, because the binding is a freshly constructed object.
        return (ExecutorBinding) Preconditions2.checkNotNullWithMessage(new ExecutorBinding<com.google.android.gms.internal.ads.o0O000Oo_2>(adCache, ThreadPools.backgroundExecutor), "Cannot return null from a non-@Nullable @Provides method");
    }
}

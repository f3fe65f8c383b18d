/*
 * Builds a new SkuBundleSupplier from an injected Context and String on each get() call. The
 * static newInstance does the construction and can be called without providers. The provider
 * itself comes from create, since the constructor is private.
 */
package app.ads2;

import android.content.Context;

public final class NativeFactoryProvider implements Provider3 {
    private final Provider2<Context> contextProvider;
    private final Provider2<String> stringProvider;

    private NativeFactoryProvider(Provider2<Context> contextProvider, Provider2<String> stringProvider) {
        this.contextProvider = contextProvider;
        this.stringProvider = stringProvider;
    }

    public static NativeFactoryProvider create(Provider2<Context> contextProvider, Provider2<String> stringProvider) {
        return new NativeFactoryProvider(contextProvider, stringProvider);
    }

    public static SkuBundleSupplier newInstance(Context context, String unitId) {
        return new SkuBundleSupplier(context, unitId);
    }

    @Override
    public final Object get() {
        // Both providers are read afresh on each call, and the result gets no not-null check.
        return newInstance(this.contextProvider.get(), this.stringProvider.get());
    }
}

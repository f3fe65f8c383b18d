/*
 * Provider that builds a new JsonResponseParser over the current MediationAdapterSource each time
 * get() is called.
 */
package app.ads2;

import com.google.android.gms.internal.ads.o0000Ooo_2;

public final class ConfigSupplier implements Provider3 {
    private final o0000Ooo_2 attributeInfo;
    private final Provider2<MediationAdapterSource> configProvider;

    public ConfigSupplier(o0000Ooo_2 module, Provider2<MediationAdapterSource> holderProvider) {
        this.attributeInfo = module;
        this.configProvider = holderProvider;
    }

    @Override
    public final Object get() {
        // Each call fetches the current MediationAdapterSource and wraps it in a new JsonResponseParser.
        MediationAdapterSource holder = this.configProvider.get();
        JsonResponseParser parser = new JsonResponseParser(holder);
        // A just-constructed object is never null, so this check passes and its result is what
        // get() returns.
        return Preconditions2.checkNotNullWithMessage(parser, "Cannot return null from a non-@Nullable @Provides method");
    }
}

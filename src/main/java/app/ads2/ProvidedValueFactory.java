/*
 * Supplies the NativeAdData built by the wrapped module. get() delegates to the static
 * provideNonNull, which callers can use without a factory and which passes the module's result
 * through Preconditions2 with a fixed message.
 */
package app.ads2;

public final class ProvidedValueFactory implements Provider3 {

    private final NativeAdDataModule module;

    private ProvidedValueFactory(NativeAdDataModule module) {
        this.module = module;
    }

    public static ProvidedValueFactory create(NativeAdDataModule module) {
        return new ProvidedValueFactory(module);
    }

    public static NativeAdData provideNonNull(NativeAdDataModule instance) {
        return Preconditions2.checkNotNullWithMessage(
                instance.provide(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return provideNonNull(module);
    }
}

/*
 * Supplies a LocationProvider from the o00O0OO0_2 module and asks the module again on every get,
 * with no caching.
 */
package app.ads2;

public final class ProvidedInstanceFactory implements Provider3 {
    private final com.google.android.gms.internal.ads.o00O0OO0_2 provider;

    public ProvidedInstanceFactory(com.google.android.gms.internal.ads.o00O0OO0_2 module) {
        provider = module;
    }

    public static LocationProvider provideInstance(com.google.android.gms.internal.ads.o00O0OO0_2 module) {
        // The message passed here describes a null location provider as coming from a non-nullable
        // provider method.
        return Preconditions2.checkNotNullWithMessage(module.locationProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final Object get() {
        return provideInstance(provider);
    }
}

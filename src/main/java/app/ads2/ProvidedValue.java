/*
 * Hands back the one AdListenerModule given to of on every get, passing it through
 * Preconditions2.checkNotNullWithMessage with the standard @Provides message.
 */
package app.ads2;

public final class ProvidedValue implements Provider3 {
    private final com.google.android.gms.internal.ads.AdListenerModule value;

    private ProvidedValue(com.google.android.gms.internal.ads.AdListenerModule value) {
        this.value = value;
    }

    public static ProvidedValue of(com.google.android.gms.internal.ads.AdListenerModule value) {
        return new ProvidedValue(value);
    }

    @Override
    public final Object get() {
        com.google.android.gms.internal.ads.AdListenerModule value = this.value;
        return Preconditions2.checkNotNullWithMessage(value, "Cannot return null from a non-@Nullable @Provides method");
    }
}

/*
 * Provider that returns the value from the wrapped object and refuses to hand back null.
 */
package app.ads2;

public final class SetProvider implements Provider3 {
    private final com.google.android.gms.internal.ads.oO0OOO00 provider;

    public SetProvider(com.google.android.gms.internal.ads.oO0OOO00 provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        // A null result is rejected through Preconditions2 with the fixed message instead of being
        // returned.
        return Preconditions2.checkNotNullWithMessage(this.provider.OooO00o(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

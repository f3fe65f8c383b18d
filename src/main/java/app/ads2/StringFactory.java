/*
 * Provider that returns its delegate's value after passing it through the non-null check with the
 * standard provides message.
 */
package app.ads2;

public final class StringFactory implements Provider3 {
    private final com.google.android.gms.internal.ads.oO0OOO00 delegate;

    public StringFactory(com.google.android.gms.internal.ads.oO0OOO00 source) {
        delegate = source;
    }

    @Override
    public final Object get() {
        return Preconditions2.checkNotNullWithMessage(delegate.OooO0O0(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

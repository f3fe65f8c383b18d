/*
 * Provider whose get calls the delegate module's OooO every time and returns that result.
 */
package app.ads2;

public final class AdSetProvider implements Provider3 {
    private final com.google.android.gms.internal.ads.AdListenerModule delegate;

    private AdSetProvider(com.google.android.gms.internal.ads.AdListenerModule delegate) {
        this.delegate = delegate;
    }

    public static AdSetProvider create(com.google.android.gms.internal.ads.AdListenerModule delegate) {
        return new AdSetProvider(delegate);
    }

    @Override
    public final Object get() {
        Object result = delegate.OooO();
        // The result goes through the not-null check with the @Provides message before it is
        // returned.
        return Preconditions2.checkNotNullWithMessage(result, "Cannot return null from a non-@Nullable @Provides method");
    }
}

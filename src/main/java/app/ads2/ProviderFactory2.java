/*
 * Adapts a provider into a Provider3 whose get wraps a fresh delegate value in a new
 * ComponentHolder on every call; create is the only way to construct it.
 */
package app.ads2;

public final class ProviderFactory2 implements Provider3 {
    private final Provider2<com.google.android.gms.internal.ads.o0OOooO0_2> delegate;

    private ProviderFactory2(Provider2<com.google.android.gms.internal.ads.o0OOooO0_2> delegate) {
        this.delegate = delegate;
    }

    public static ProviderFactory2 create(Provider2<com.google.android.gms.internal.ads.o0OOooO0_2> delegate) {
        return new ProviderFactory2(delegate);
    }

    @Override
    public final Object get() {
        return new ComponentHolder(delegate.get());
    }
}

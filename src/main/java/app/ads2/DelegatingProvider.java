/*
 * get returns whatever the wrapped module's OooOO0o method returns, with no caching and no null
 * check. Instances come only from create, because the constructor is private.
 */
package app.ads2;

public final class DelegatingProvider implements Provider3 {
    private final com.google.android.gms.internal.ads.AdListenerModule delegate;

    private DelegatingProvider(com.google.android.gms.internal.ads.AdListenerModule key) {
        this.delegate = key;
    }

    public static DelegatingProvider create(com.google.android.gms.internal.ads.AdListenerModule key) {
        return new DelegatingProvider(key);
    }

    @Override
    public final Object get() {
        return delegate.OooOO0o();
    }
}

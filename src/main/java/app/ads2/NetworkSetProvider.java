/*
 * Provider whose get returns the module's click listeners after a not-null check with the standard
 * provider message. Instances come only from create, because the constructor is private.
 */
package app.ads2;


public final class NetworkSetProvider implements Provider3 {
    private final com.google.android.gms.internal.ads.AdListenerModule source;

    private NetworkSetProvider(com.google.android.gms.internal.ads.AdListenerModule oo) {
        source = oo;
    }

    public static NetworkSetProvider create(com.google.android.gms.internal.ads.AdListenerModule oo) {
        return new NetworkSetProvider(oo);
    }

    @Override
    public final Object get() {
        return Preconditions2.checkNotNullWithMessage(source.clickListeners(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

/*
 * Supplies one ad request filter chosen by a boolean flag. When the flag provider yields true, the
 * fallback provider's object is returned; otherwise the primary request builder's object is
 * returned. Either result passes through a not-null check.
 */
package app.ads2;

import com.google.android.gms.internal.ads.o0o0000_2;

public final class AdFactoryProvider implements Provider3 {

    private final Provider2<Boolean> enabledFlag;
    private final Provider2<o0o0000_2> fallbackProvider;
    private final Provider2<RequestBuilder4<AdViewAdapter, InterstitialAdWrapper, AdResultNotifier>> primaryProvider;

    public AdFactoryProvider(Provider2<Boolean> enabledFlag,
            Provider2<o0o0000_2> fallbackProvider,
            Provider2<RequestBuilder4<AdViewAdapter, InterstitialAdWrapper, AdResultNotifier>> primaryProvider) {
        this.enabledFlag = enabledFlag;
        this.fallbackProvider = fallbackProvider;
        this.primaryProvider = primaryProvider;
    }

    @Override
    public final Object get() {
        // All three providers are queried on every call, even though only one result is used. A
        // null Boolean from the flag provider would fail when unboxed.
        boolean enabled = enabledFlag.get().booleanValue();
        o0o0000_2 fallback = fallbackProvider.get();
        RequestBuilder4<AdViewAdapter, InterstitialAdWrapper, AdResultNotifier> main = primaryProvider.get();
        AdRequestFilter value = enabled ? fallback : main;
        return Preconditions2.checkNotNullWithMessage(value, "Cannot return null from a non-@Nullable @Provides method");
    }
}

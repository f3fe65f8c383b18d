package app.ads2;

/**
 * Supplies an AdRequestFilter from one of two builders, chosen on each call by the current
 * AdRequestSnapshot.
 */
public final class ScopedBindingProvider implements Provider3 {
    private final Provider2<RequestBuilder4<RewardedAdPresenter, InterstitialAdWrapper, ListenerProxy>> firstProvider;
    private final Provider2<RequestBuilder4<RewardedAdPresenter, InterstitialAdWrapper, AdResultNotifier>> secondProvider;
    private final Provider2<AdRequestSnapshot> scopeProvider;

    public ScopedBindingProvider(
            Provider2<RequestBuilder4<RewardedAdPresenter, InterstitialAdWrapper, ListenerProxy>> provider1,
            Provider2<RequestBuilder4<RewardedAdPresenter, InterstitialAdWrapper, AdResultNotifier>> provider2,
            Provider2<AdRequestSnapshot> scopeProvider) {
        this.firstProvider = provider1;
        this.secondProvider = provider2;
        this.scopeProvider = scopeProvider;
    }

    @Override
    public final Object get() {
        Provider2<RequestBuilder4<RewardedAdPresenter, InterstitialAdWrapper, ListenerProxy>> first =
                this.firstProvider;
        Provider2<RequestBuilder4<RewardedAdPresenter, InterstitialAdWrapper, AdResultNotifier>> second =
                this.secondProvider;
        // The snapshot is fetched on every get(), so the choice is never cached.
        AdRequestSnapshot scope = this.scopeProvider.get();
        // Only the provider selected by the scope's value is asked for a value.
        Object result;
        // value is one-based here: value - 1 indexes indexMap, so a value of 0 would throw. A
        // mapped value of 1 picks the first builder and any other value picks the second.
        switch (ErrorTypeIndex.indexMap[scope.eventTracker.value - 1]) {
            case 1:
                result = first.get();
                break;
            default:
                result = second.get();
                break;
        }
        // Both builders must yield an AdRequestFilter, or the cast throws.
        return Preconditions2.checkNotNullWithMessage(
                (AdRequestFilter) result, "Cannot return null from a non-@Nullable @Provides method");
    }
}

/*
 * Factory whose get() reads a key from one provider and looks up the matching AdRequestContext in
 * the SettingsCache supplied by another.
 */
package app.ads2;

/** Provides the {@link AdRequestContext} looked up from a {@link SettingsCache} by key. */
public final class ProviderFactory5 implements Provider3 {
    private final PlaceholderState module;
    private final Provider2<SettingsCache> cacheProvider;
    private final Provider2<String> cacheKey;

    private ProviderFactory5(PlaceholderState module, Provider2<SettingsCache> adCache, Provider2<String> requestId) {
        this.module = module;
        this.cacheProvider = adCache;
        this.cacheKey = requestId;
    }

    public static ProviderFactory5 create(PlaceholderState module, Provider2<SettingsCache> adCache, Provider2<String> requestId) {
        return new ProviderFactory5(module, adCache, requestId);
    }

    @Override
    public final Object get() {
        // Both providers are read on every call. A null lookup result goes to
        // Preconditions2.checkNotNullWithMessage with this message instead of being returned
        // directly.
        return Preconditions2.checkNotNullWithMessage(this.cacheProvider.get().get(this.cacheKey.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}

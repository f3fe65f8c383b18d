/*
 * Supplies the listener held by the current AdRequestContext. On each get it reads the context
 * from its provider and returns that context's listener field, failing with the given message if
 * the field is null.
 */
package app.ads2;

public final class AdProvider implements Provider3 {
    private final PlaceholderState module;
    private final Provider2<AdRequestContext> dataProvider;

    private AdProvider(PlaceholderState module, Provider2<AdRequestContext> contextProvider) {
        this.module = module;
        this.dataProvider = contextProvider;
    }

    public static AdProvider create(PlaceholderState module, Provider2<AdRequestContext> contextProvider) {
        return new AdProvider(module, contextProvider);
    }

    @Override
    public final Object get() {
        return Preconditions2.checkNotNullWithMessage(this.dataProvider.get().listener, "Cannot return null from a non-@Nullable @Provides method");
    }
}

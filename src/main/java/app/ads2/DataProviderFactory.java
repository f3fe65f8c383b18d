package app.ads2;

public final class DataProviderFactory implements Provider3 {
    private final Provider2<OverrideSource> dataProvider;

    private DataProviderFactory(Provider2<OverrideSource> provider) {
        this.dataProvider = provider;
    }

    public static DataProviderFactory create(Provider2<OverrideSource> provider) {
        return new DataProviderFactory(provider);
    }

    /**
     * Static, so an OptionalBundleSupplier can be built straight from an OverrideSource without a
     * provider.
     */
    public static OptionalBundleSupplier wrap(OverrideSource source) {
        return new OptionalBundleSupplier(source);
    }

    @Override
    public final Object get() {
        return wrap(dataProvider.get());
    }
}

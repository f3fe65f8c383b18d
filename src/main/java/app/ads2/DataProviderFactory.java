package app.ads2;

public final class DataProviderFactory implements Provider3 {
    private final Provider2<DataSource> dataProvider;

    private DataProviderFactory(Provider2<DataSource> provider) {
        this.dataProvider = provider;
    }

    public static DataProviderFactory create(Provider2<DataSource> provider) {
        return new DataProviderFactory(provider);
    }

    /**
     * Static, so an OptionalBundleSupplier can be built straight from a DataSource without a
     * provider.
     */
    public static OptionalBundleSupplier wrap(DataSource source) {
        return new OptionalBundleSupplier(source);
    }

    @Override
    public final Object get() {
        return wrap(dataProvider.get());
    }
}

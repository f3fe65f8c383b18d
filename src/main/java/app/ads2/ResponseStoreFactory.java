package app.ads2;

public final class ResponseStoreFactory implements InstanceFactory {
    private final InstanceProvider<AdSessionFactory> sourceProvider;

    private ResponseStoreFactory(InstanceProvider<AdSessionFactory> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    public static ResponseStoreFactory create(InstanceProvider<AdSessionFactory> sourceProvider) {
        return new ResponseStoreFactory(sourceProvider);
    }

    @Override // app.ads2.InstanceFactory
    public final Object get() {
        return (LazyResponseCache) NullChecks.checkNotNullWithMessage(this.sourceProvider.get().newStore(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

/*
 * Supplies a store on each get by asking the AdSessionFactory provider's current factory for a new
 * one. Instances come only from create.
 */
package app.ads2;

public final class ResponseStoreFactory implements Provider3 {
    private final Provider2<AdSessionFactory> sourceProvider;

    private ResponseStoreFactory(Provider2<AdSessionFactory> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    public static ResponseStoreFactory create(Provider2<AdSessionFactory> sourceProvider) {
        return new ResponseStoreFactory(sourceProvider);
    }

    @Override // app.ads2.Provider3
    public final Object get() {
        // Each call makes a fresh store rather than reusing one.
        return Preconditions2.checkNotNullWithMessage(this.sourceProvider.get().newStore(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

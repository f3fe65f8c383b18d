package app.ads2;

public final class ProvidedUriFactory implements Provider3<AdViewAdapter> {
    private final ViewHolderBundle bundle;
    private final Provider2<AdPresenter> provider;

    public ProvidedUriFactory(ViewHolderBundle bundle, Provider2<AdPresenter> provider) {
        this.bundle = bundle;
        this.provider = provider;
    }

    /**
     * The viewHolderBundle argument is ignored. The value must be an AdPresenter; any other
     * type fails the cast, and null fails the not-null check.
     */
    public static AdViewAdapter provide(ViewHolderBundle viewHolderBundle, Object adViewAdapter) {
        return (AdViewAdapter) Preconditions2.checkNotNullWithMessage((AdPresenter) adViewAdapter, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // app.ads2.Provider3
    public final AdViewAdapter get() {
        return provide(this.bundle, this.provider.get());
    }
}

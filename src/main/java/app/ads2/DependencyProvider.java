package app.ads2;

public final class DependencyProvider implements Provider3 {
    private final ViewHolderBundle module;

    public DependencyProvider(ViewHolderBundle viewHolderBundle) {
        this.module = viewHolderBundle;
    }

    /**
     * Static so it can be used without a provider instance. A null AdSizeInfo is rejected with the
     * message.
     */
    public static AdSizeInfo provideNonNull(ViewHolderBundle viewHolderBundle) {
        return Preconditions2.checkNotNullWithMessage(viewHolderBundle.getViewEvents(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final Object get() {
        return provideNonNull(this.module);
    }
}

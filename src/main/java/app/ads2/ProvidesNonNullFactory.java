/*
 * Provider that returns the DelayedRefresh from its provider after a non-null check with the
 * shared message; nothing new is built, so the provider's object is returned as is.
 */
package app.ads2;

public final class ProvidesNonNullFactory implements Provider3 {
    private final Provider2<DelayedRefresh> provider;

    private ProvidesNonNullFactory(Provider2<DelayedRefresh> refreshProvider) {
        this.provider = refreshProvider;
    }

    @Override
    public final Object get() {
        return Preconditions2.checkNotNullWithMessage(
            this.provider.get(),
            "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    public static ProvidesNonNullFactory create(Provider2<DelayedRefresh> refreshProvider) {
        return new ProvidesNonNullFactory(refreshProvider);
    }
}

package app.ads2;

/**
 * Wraps the provider's current string in a new StringHolder on every get call.
 */
public final class StringHolderFactory implements Provider3 {
    private final Provider2<String> provider;

    private StringHolderFactory(Provider2<String> stringProvider) {
        this.provider = stringProvider;
    }

    @Override
    public final Object get() {
        return new StringHolder(this.provider.get());
    }

    public static StringHolderFactory create(Provider2<String> stringProvider) {
        return new StringHolderFactory(stringProvider);
    }
}

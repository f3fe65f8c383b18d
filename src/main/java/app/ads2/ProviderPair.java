/*
 * Each get builds a new FlushOnce from the AdResponse2 and StringListSink the two providers
 * currently supply, querying both anew on every call; construction goes through create.
 */
package app.ads2;

public final class ProviderPair implements Provider3 {
    private final Provider2<AdResponse2> responseProvider;
    private final Provider2<StringListSink> sinkProvider;

    private ProviderPair(Provider2<AdResponse2> provider2, Provider2<StringListSink> provider22) {
        this.responseProvider = provider2;
        this.sinkProvider = provider22;
    }

    public static ProviderPair create(Provider2<AdResponse2> provider2, Provider2<StringListSink> provider22) {
        return new ProviderPair(provider2, provider22);
    }

    @Override
    public final Object get() {
        return new FlushOnce(this.responseProvider.get(), this.sinkProvider.get());
    }
}

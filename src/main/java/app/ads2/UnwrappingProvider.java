/*
 * Factory that fetches an AdResponse2 on each get() and returns JsonUtils.parseJson applied to it,
 * with no caching between calls.
 */
package app.ads2;

public final class UnwrappingProvider implements Provider3 {
    private final Provider2<AdResponse2> responseProvider;

    private UnwrappingProvider(Provider2<AdResponse2> provider) {
        this.responseProvider = provider;
    }

    public static UnwrappingProvider create(Provider2<AdResponse2> provider) {
        return new UnwrappingProvider(provider);
    }

    @Override
    public final Object get() {
        return JsonUtils.parseJson(this.responseProvider.get());
    }
}

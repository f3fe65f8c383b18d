/*
 * Provider that pairs the current AdResponse2 with a string from a second provider into a new
 * MediationClassInfo on each get. Unlike the providers that use Preconditions2, it applies no null
 * check to the result.
 */
package app.ads2;

public final class RequestProvider implements Provider3 {
    private final Provider2<AdResponse2> responseProvider;
    private final Provider2<String> nameProvider;

    private RequestProvider(Provider2<AdResponse2> provider1, Provider2<String> provider2) {
        this.responseProvider = provider1;
        this.nameProvider = provider2;
    }

    public static RequestProvider create(Provider2<AdResponse2> provider1, Provider2<String> provider2) {
        return new RequestProvider(provider1, provider2);
    }

    @Override
    public final Object get() {
        AdResponse2 response = this.responseProvider.get();
        String str = this.nameProvider.get();
        return new MediationClassInfo(response, str);
    }
}

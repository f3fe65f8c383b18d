/*
 * Provider that wraps the AdRequestParams3 from its inner provider in a new ReportParams on each
 * get call.
 */
package app.ads2;

public final class WrapperProvider implements Provider3 {
    private final Provider2<AdRequestParams3> provider;

    private WrapperProvider(Provider2<AdRequestParams3> provider2) {
        this.provider = provider2;
    }

    public static WrapperProvider create(Provider2<AdRequestParams3> provider2) {
        return new WrapperProvider(provider2);
    }

    @Override
    public final Object get() {
        return new ReportParams(this.provider.get());
    }
}

/*
 * Factory whose get builds a new TemplateListener from a ReportParams and an AdRequestParams3
 * taken from its two providers at call time; instances come only from the static create method.
 */
package app.ads2;

public final class PairProviderFactory implements Provider3 {
    private final Provider2<ReportParams> reportParamsProvider;
    private final Provider2<AdRequestParams3> requestParamsProvider;

    private PairProviderFactory(Provider2<ReportParams> provider2, Provider2<AdRequestParams3> provider22) {
        this.reportParamsProvider = provider2;
        this.requestParamsProvider = provider22;
    }

    public static PairProviderFactory create(Provider2<ReportParams> provider2, Provider2<AdRequestParams3> provider22) {
        return new PairProviderFactory(provider2, provider22);
    }

    @Override
    public final Object get() {
        ReportParams reportParams = this.reportParamsProvider.get();
        AdRequestParams3 adRequestParams3 = this.requestParamsProvider.get();
        return new TemplateListener(reportParams, adRequestParams3);
    }
}

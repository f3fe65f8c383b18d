/*
 * Reports ad load outcomes through an AdRequestParams3 using the parameter map of a ReportParams.
 * An error code sends action ftl with the code, and a successful load sends action loaded.
 * Response extras and field pairs are only recorded into the store.
 */
package app.ads2;

public final class TemplateListener implements ErrorCodeListener, AdStateListener, Callback6 {
    public TemplateListener(ReportParams rd, AdRequestParams3 zd) {
        this.store = rd;
        this.reporter = zd;
    }

    private final ReportParams store;
    private final AdRequestParams3 reporter;

    @Override
    public final void onErrorCode(int i) {
        this.store.getParams().put("action", "ftl");
        this.store.getParams().put("ftl", String.valueOf(i));
        this.reporter.sendRequest(this.store.getParams());
    }

    @Override
    public final void onAdResponse(AdResponseParcel adResponseParcel) {
        this.store.addExtras(adResponseParcel.extras);
    }

    @Override
    public final void onAdLoaded() {
        this.store.getParams().put("action", "loaded");
        this.reporter.sendRequest(this.store.getParams());
    }

    @Override
    public final void onFieldPair(FieldPair l) {
        this.store.recordError(l);
    }
}

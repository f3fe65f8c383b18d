/*
 * Loads ads that the app renders through its own CustomRenderedAdListener. matches accepts a
 * response only when a listener exists and the response carries ad content. load hands a wrapper
 * of that content to the listener on the executor and returns a future chained through the
 * RequestHandle.
 */
package app.ads2;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;

public final class CustomAdLoader<AdT> implements AdRequestFilter<AdT> {
    private final ResponseFetcher responseFetcher;
    private final ListeningExecutorService executor;
    private final CustomRenderedAdListener listener;
    final AdTypeHandler<AdT> handler;

    public CustomAdLoader(ResponseFetcher responseFetcher2, ListeningExecutorService executor2, CustomRenderedAdListener listener2, AdTypeHandler<AdT> handler2) {
        this.responseFetcher = responseFetcher2;
        this.executor = executor2;
        this.listener = listener2;
        this.handler = handler2;
    }

    @Override
    public final boolean matches(FieldPair fieldPair, AdResponse2 adResponse) {
        return (this.listener == null || adResponse.ad == null || adResponse.ad.content == null) ? false : true;
    }

    @Override
    public final ListenableFuture<AdT> load(FieldPair fieldPair, AdResponse2 adResponse) {
        // load dereferences adResponse.ad, so it relies on matches having returned true. The
        // ViewClickHandler callback is set on the holder before the wrapper is built around it and
        // handed out.
        RequestHandle resultFuture = new RequestHandle();
        ResponseHolder responseHolder = new ResponseHolder();
        responseHolder.setCallback(new ViewClickHandler(this, resultFuture, fieldPair, adResponse, responseHolder));
        CustomNativeAdWrapper adWrapper = new CustomNativeAdWrapper(responseHolder, adResponse.ad.format, adResponse.ad.content);
        return this.responseFetcher.createPreparation(AdEventSource.CUSTOM_RENDER_SYN).submitRunnable(() -> this.listener.onCustomRenderedAdLoaded(adWrapper), this.executor).withValue(AdEventSource.CUSTOM_RENDER_ACK).transformAsync(resultFuture).toSettableFuture();
    }
}

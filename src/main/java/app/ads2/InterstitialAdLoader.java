/*
 * Loads an HTML ad into a new web view and exposes it as an AdViewAdapter. matches admits only
 * responses that carry HTML. load builds the view and its banner component, wires the listeners
 * and starts the HTML load. The result is built from that load future together with a
 * BannerAdMapper over the component.
 */
package app.ads2;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListeningExecutorService;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.Executor;

public final class InterstitialAdLoader implements AdRequestFilter<AdViewAdapter> {
    private final BannerComponentBuilder loader;
    private final Context context;
    private final Executor executor;
    private final AdLoaderFactory viewFactory;
    private final AdRequestSnapshot settings;
    private final Transformer<AdResponse2, TouchListener> rendererProvider;

    public InterstitialAdLoader(BannerComponentBuilder loader, Context context, Executor executor, AdLoaderFactory viewFactory, AdRequestSnapshot settings, Transformer<AdResponse2, TouchListener> rendererProvider) {
        this.context = context;
        this.loader = loader;
        this.executor = executor;
        this.viewFactory = viewFactory;
        this.settings = settings;
        this.rendererProvider = rendererProvider;
    }

    @Override // app.ads2.AdRequestFilter
    public final boolean matches(FieldPair fieldPair, AdResponse2 adResponse) {
        AdPayload content = adResponse.ad;
        // A response with no payload, or with a payload lacking HTML, is rejected, because load
        // reads content.html without a check.
        return (content == null || content.html == null) ? false : true;
    }

    @Override // app.ads2.AdRequestFilter
    public final ListenableFuture<AdViewAdapter> load(FieldPair fieldPair, AdResponse2 adResponse) {
        return com.google.android.gms.internal.ads.q0.OooOO0o(Futures.immediateFuture(null),
                input -> {
            // The size is derived once from the response's size list, then used to create the web
            // view and, converted, for the view holder bundle.
            AdSize sizeSpec = AdSizeUtil.createAdSizes(this.context, adResponse.adSizes);
            AdWebView webView = this.viewFactory.createAdDefault(sizeSpec);
            webView.setAnalyticsLoggingEnabled(adResponse.isAnalyticsLoggingEnabled);
            // The component receives the request pair and response as settings, plus a bundle of a
            // touch-intercepting frame around the web view, the view itself, its listeners and the
            // ad size.
            BannerComponent component = this.loader.build(new AdSettings(fieldPair, adResponse, null),
                    new ViewHolderBundle(new InterceptingFrameLayout(this.context, webView.getView(), this.rendererProvider.apply(adResponse)), webView, WebViewListeners.create(webView), AdSizeUtil.toAdSize(sizeSpec)));
            component.viewBinder().render(webView, false);
            ListenerSet listenerSet = component.listenerSet();
            WebViewDestroyListener destroyListener = new WebViewDestroyListener(webView);
            ListeningExecutorService uiExecutor = ThreadPools.mainExecutor;
            // Web views are main-thread objects, so the destroy listener is registered on the main
            // executor.
            listenerSet.addListener(destroyListener, uiExecutor);
            component.viewBinder();
            AdPayload content = adResponse.ad;
            // content is dereferenced unchecked, so this response must already have passed
            // matches; its baseUrl and html feed the load.
            ListenableFuture loadFuture = AdResponseLoader.load(webView, content.baseUrl, content.html);
            if (adResponse.renderTestLabel) {
                loadFuture.addListener(LoadTasks.forWebView(webView), this.executor);
            }
            // After the HTML loads, the view is told its content is ready, and request params go
            // to the event handler only when both it and the snapshot's responseInfo are present.
            loadFuture.addListener(() -> {
                webView.onContentLoaded();
                WebViewEventHandler eventHandler = webView.getEventHandler();
                AdSize requestParams = this.settings.responseInfo;
                if (requestParams != null && eventHandler != null) {
                    eventHandler.setRequestParams(requestParams);
                }
            }, this.executor);
            return com.google.android.gms.internal.ads.q0.OooOO0O(loadFuture, new BannerAdMapper(component), uiExecutor);
        }, this.executor);
    }
}

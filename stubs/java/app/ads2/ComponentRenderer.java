// Stand-in for the ad component's renderer (AdHandlerFactory builds it under the name
// AdEventHandler, which the first commit gives another class): render hands a new ad web view's client the
// component's listeners, the same five AdPipeline registers on the JavaScript engine's listener. The other
// inputs are taken as AdHandlerFactory hands them; nothing in the first commit shows their use here.
package app.ads2;

import java.util.concurrent.Executor;

import app.core.FileBackend;

public final class ComponentRenderer implements RequestInfo {
    private final SetBroadcaster clickListener;
    private final ItemEventBroadcaster impressionListener;
    private final BundleAccumulator eventListener;
    private final LifecycleBroadcaster lifecycleListener;
    private final AppEventDispatcher appEventListener;

    public ComponentRenderer(SetBroadcaster clickListener, ItemEventBroadcaster impressionListener, BundleAccumulator eventListener,
            LifecycleBroadcaster lifecycleListener, AppEventDispatcher appEventListener, Executor executor,
            ViewImpressionTracker viewTracker, Settings2 settings, FileBackend fileBackend, SignalServiceBinder signalService,
            WebViewBridge webViewBridge, AdConfig adConfig, ListenerDispatcher listenerDispatcher) {
        this.clickListener = clickListener;
        this.impressionListener = impressionListener;
        this.eventListener = eventListener;
        this.lifecycleListener = lifecycleListener;
        this.appEventListener = appEventListener;
    }

    @Override
    public final void render(AdWebView adView, boolean interstitial) {
        adView.getWebViewClient().configure(this.clickListener, this.eventListener, this.lifecycleListener, this.appEventListener,
                RunnableAdapter.of(this.impressionListener), interstitial, null, null, null, null);
    }
}

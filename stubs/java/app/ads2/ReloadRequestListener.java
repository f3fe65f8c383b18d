// Stand-in for the JavaScript engine's reload request handler: on the
// engine's "/requestReload" message a loaded engine (state 0) makes WebViewLoader2 load a new one;
// the handler then removes itself from the engine.
package app.ads2;

import java.util.Map;

final class ReloadRequestListener implements EventListener2<EventChannel> {
    private final WebViewLoader2 loader;
    private final AdConfig adConfig;
    private final IAdWebView engine;
    private final MutableRef<ReloadRequestListener> self;

    ReloadRequestListener(WebViewLoader2 loader, AdConfig adConfig, IAdWebView engine, MutableRef<ReloadRequestListener> self) {
        this.loader = loader;
        this.adConfig = adConfig;
        this.engine = engine;
        this.self = self;
    }

    @Override
    public final void onEvent(EventChannel channel, Map<String, String> params) {
        synchronized (loader.lock) {
            AdsLogger.verbose("JS engine requested a reload.");
            if (loader.engineState == 0) {
                loader.engineState = 2;
                loader.createEngine(adConfig);
            }
            engine.removeListener("/requestReload", self.getValue());
        }
    }
}

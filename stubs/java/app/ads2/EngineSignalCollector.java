// Stand-in for what SignalsFactory builds (the file names it
// SignalCollector, a name the first commit gives to the quality-signal collector built from a
// Context and an AdRequestManager): it holds the ad web view factory and the JavaScript engine.
// Nothing in the first commit reads it.
package app.ads2;

public final class EngineSignalCollector {
    private final AdLoaderFactory loaderFactory;
    private final JavascriptEngineHolder engineHolder;

    public EngineSignalCollector(AdLoaderFactory loaderFactory, JavascriptEngineHolder engineHolder) {
        this.loaderFactory = loaderFactory;
        this.engineHolder = engineHolder;
    }
}

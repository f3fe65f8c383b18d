// Stand-in for the ad SDK's object that AdLoaderFactory2 builds from the ad's request snapshot, an
// executor and the ad web view factory (not in the first commit); HandlerFactory hands it on, no
// member of it is used.
package app.ads2;

import java.util.concurrent.Executor;

public final class AdLoader3 {
    private final AdRequestSnapshot snapshot;
    private final Executor executor;
    private final AdLoaderFactory webViewFactory;

    public AdLoader3(AdRequestSnapshot snapshot, Executor executor, AdLoaderFactory webViewFactory) {
        this.snapshot = snapshot;
        this.executor = executor;
        this.webViewFactory = webViewFactory;
    }
}

// Stand-in for the ad SDK's object that AdLoaderFactory2 builds from the ad's request snapshot, an
// executor and the ad web view factory; HandlerFactory hands it on, no
// member of it is used.
package app.ads2;

import java.util.concurrent.Executor;

public final class AdLoader3 {
    public AdLoader3(AdRequestSnapshot snapshot, Executor executor, AdLoaderFactory webViewFactory) {
    }
}

// Stand-in for what AdServicesProvider builds: the ad services over the renderer
// factory, the executor, the config holder and the JavaScript engine pool. Nothing in the first commit
// reads any of them back.
package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;

public final class AdServices {
    public AdServices(AdRendererFactory rendererFactory, ListeningExecutorService executor, ConfigHolder configHolder,
            ObjectPool<JavascriptEngineHolder> enginePool) {
    }
}

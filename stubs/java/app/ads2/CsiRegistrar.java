// Stand-in for the ad SDK's CSI reporter registration: starts
// AdsInitializer's CSI reporter with the app context and the SDK's version on a background thread.
package app.ads2;

import com.google.common.util.concurrent.ListenableFuture;

final class CsiRegistrar {
    private final AdsInitializer initializer;

    CsiRegistrar(AdsInitializer initializer) {
        this.initializer = initializer;
    }

    final ListenableFuture<?> start() {
        return ThreadPools.defaultExecutor.submit(() -> initializer.getCsiReporter().initialize(initializer.appContext, initializer.settings.afmaVersion, null, null));
    }
}

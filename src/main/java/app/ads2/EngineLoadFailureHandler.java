/*
 * Under the WebViewLoader2 lock, sets the loader's engine state to 1, logs, and marks the engine
 * handle destroyable. Holding the lock keeps the state change and the mark in one critical
 * section.
 */
package app.ads2;

final class EngineLoadFailureHandler implements Task {
    private final WebViewLoader2 webViewLoader;
    private final EngineHandle engineHandle;

    EngineLoadFailureHandler(WebViewLoader2 loader, EngineHandle handle) {
        this.webViewLoader = loader;
        this.engineHandle = handle;
    }

    @Override
    public final void run() {
        synchronized (this.webViewLoader.lock) {
            this.webViewLoader.engineState = 1;
            AdsLogger.verbose("Failed loading new engine. Marking new engine destroyable.");
            this.engineHandle.markDestroyable();
        }
    }
}

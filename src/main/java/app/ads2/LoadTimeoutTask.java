/*
 * Timeout task that takes the loader's lock, and when the engine status is neither -1 nor 1,
 * rejects the engine, queues destruction of the web view on the background executor and logs the
 * rejection.
 */
package app.ads2;

final class LoadTimeoutTask implements Runnable {
    private final WebViewLoader2 session;
    private final EngineHandle state;
    private final IAdWebView listener;

    LoadTimeoutTask(WebViewLoader2 ads, EngineHandle engine, IAdWebView webView) {
        session = ads;
        state = engine;
        listener = webView;
    }

    @Override
    public final void run() {
        synchronized (session.lock) {
            if (state.getStatus() == -1 || state.getStatus() == 1) {
                return;
            }
            state.reject();
            ThreadPools.backgroundExecutor.execute(DestroyTask.create(listener));
            AdsLogger.verbose("Could not receive loaded message in a timely manner. Rejecting.");
        }
    }
}

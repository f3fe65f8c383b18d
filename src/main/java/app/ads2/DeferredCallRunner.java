/*
 * Packages a disconnect of the given connection as a Runnable, so it can be handed to anything
 * that runs Runnables later.
 */
package app.ads2;

final class DeferredCallRunner implements Runnable {
    private final HttpAssetsCacheConnection apiController;

    DeferredCallRunner(HttpAssetsCacheConnection connection) {
        this.apiController = connection;
    }

    @Override
    public final void run() {
        this.apiController.disconnect();
    }
}

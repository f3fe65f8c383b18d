/*
 * Runnable that calls its SurfaceController's dispatchEvent with the event name surfaceDestroyed
 * each time it runs.
 */
package app.ads2;

final class SurfaceDestroyedTask implements Runnable {
    private final SurfaceController surfaceController;

    @Override
    public final void run() {
        this.surfaceController.dispatchEvent("surfaceDestroyed");
    }

    SurfaceDestroyedTask(SurfaceController surfaceController2) {
        this.surfaceController = surfaceController2;
    }
}

package app.ads2;

/**
 * Runnable that fires windowVisibilityChanged on a SurfaceController with one isVisible parameter,
 * the stored flag as "true" or "false".
 */
final class VisibilityChangeTask implements Runnable {
    private final SurfaceController controller;
    private final boolean visible;
    
    VisibilityChangeTask(final SurfaceController controller, final boolean visible) {
        this.controller = controller;
        this.visible = visible;
    }
    
    @Override
    public final void run() {
        this.controller.fireEvent("windowVisibilityChanged", "isVisible", String.valueOf(this.visible));
    }
}

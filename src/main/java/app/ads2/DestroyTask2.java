package app.ads2;

/**
 * Defers AdWebView.destroy() until run, so the call happens on whichever thread runs this task.
 */
final class DestroyTask2 implements Runnable {
    private final AdWebView target;

    private DestroyTask2(AdWebView adView) {
        this.target = adView;
    }

    static Runnable create(AdWebView adView) {
        return new DestroyTask2(adView);
    }

    @Override
    public final void run() {
        this.target.destroy();
    }
}

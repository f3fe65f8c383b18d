package app.ads2;

/**
 * Defers AdView.destroy() until run, so the call happens on whichever thread runs this task.
 */
final class DestroyTask2 implements Runnable {
    private final AdView target;

    private DestroyTask2(AdView adView) {
        this.target = adView;
    }

    static Runnable create(AdView adView) {
        return new DestroyTask2(adView);
    }

    @Override
    public final void run() {
        this.target.destroy();
    }
}

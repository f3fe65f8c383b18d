package app.ads2;

import ads.overlay.AdOverlayActivity;

final class ReleaseTask2 implements Runnable {
    private final LayoutTraverser traverser;

    @Override
    public final void run() {
        // The web view is released first. The overlay may be absent, so its close button is
        // removed only when one exists.
        LayoutTraverser layoutTraverser = this.traverser;
        layoutTraverser.webView.release();
        AdOverlayActivity overlay = layoutTraverser.webView.getAdOverlay();
        if (overlay != null) {
            overlay.removeCloseButton();
        }
    }

    ReleaseTask2(LayoutTraverser layoutTraverser) {
        this.traverser = layoutTraverser;
    }
}

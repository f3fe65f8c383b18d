/*
 * Runnable that releases the web view of an AdWebViewClient, then removes the overlay's close
 * button only when getOverlay returns a non-null overlay.
 */
package app.ads2;

import ads.overlay.AdOverlayActivity;

final class ReleaseTask2 implements Runnable {
    private final AdWebViewClient traverser;

    @Override
    public final void run() {
        AdWebViewClient layoutTraverser = this.traverser;
        layoutTraverser.webView.release();
        AdOverlayActivity overlay = layoutTraverser.webView.getOverlay();
        if (overlay != null) {
            overlay.removeCloseButton();
        }
    }

    ReleaseTask2(AdWebViewClient layoutTraverser) {
        this.traverser = layoutTraverser;
    }
}

package app.ads2;

import android.view.View;

// Stand-in for the ad SDK's custom-render view module: the view module CustomRenderAdLoader builds for its ad.
final class AdViewModule extends ViewHolderBundle {
    private final CustomRenderAdLoader loader;

    AdViewModule(CustomRenderAdLoader loader, View view, AdWebView webView, VideoControllerProvider videoController, AdSizeInfo size) {
        super(view, webView, videoController, size);
        this.loader = loader;
    }
}

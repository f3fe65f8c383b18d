// Stand-in for the ad SDK's native ad policy validator: when the answer
// names a policy validator overlay URL, AdViewPlacer puts a web view showing it over the window,
// full size and untouchable.
package app.ads2;

import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

public final class PolicyValidator {
    private final AdLoaderFactory factory;

    public PolicyValidator(AdLoaderFactory factory) {
        this.factory = factory;
    }

    static boolean shouldValidatePolicy(AdResponse2 response) {
        return !TextUtils.isEmpty(response.nativeAdPolicyValidatorOverlayUrl);
    }

    static WindowManager.LayoutParams overlayLayoutParams() {
        return new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
    }

    final View createOverlay(AdResponse2 response, FrameLayout container, WindowManager windowManager) throws CacheException {
        AdWebView webView = this.factory.createAdDefault(new AdSize());
        webView.loadUrl(response.nativeAdPolicyValidatorOverlayUrl);
        return webView.getView();
    }
}

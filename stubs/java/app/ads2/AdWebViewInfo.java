// Stand-in for the ad SDK's ad web view size: the size in pixels that
// an ad web view reports, and whether it fills the screen (a size with no width and height, as
// AdSize's interstitial and reward sizes are).
package app.ads2;

public final class AdWebViewInfo {
    public final int width;
    public final int height;
    private final boolean interstitial;

    private AdWebViewInfo(int width, int height, boolean interstitial) {
        this.width = width;
        this.height = height;
        this.interstitial = interstitial;
    }

    public static AdWebViewInfo getDefault() {
        return new AdWebViewInfo(0, 0, false);
    }

    public static AdWebViewInfo fromSize(int width, int height) {
        return new AdWebViewInfo(width, height, false);
    }

    public static AdWebViewInfo fromAdSize(AdSize adSize) {
        return new AdWebViewInfo(adSize.widthPixels, adSize.heightPixels, adSize.width == 0 && adSize.height == 0);
    }

    public boolean isInterstitial() {
        return this.interstitial;
    }
}

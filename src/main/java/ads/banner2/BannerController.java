package ads.banner2;

import android.view.View;

import ads.view.popup.PopupAdView;

/**
 * Drives one banner view: start loads it, beginShow shows it once loaded, and trackImpression ends
 * it, so that its loader's later answers are dropped.
 */
public class BannerController<T extends PopupAdView> {
    private final T banner;

    public BannerController(T banner) {
        this.banner = banner;
    }

    public T getBanner() {
        return banner;
    }

    public void start() {
        banner.loadAd();
    }

    public void beginShow() {
        banner.setVisibility(View.VISIBLE);
    }

    public void trackImpression() {
        banner.destroy();
    }
}

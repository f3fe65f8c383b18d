/*
 * Supplies BaseBannerAd with a banner controller built around a PopupAdView, which is handed this
 * task along with the config and request.
 */
package ads.banner;

import ads.banner2.BannerController;

import ads.view.popup.PopupAdView;

import app.media5.MediaFormat2;
import app.media5.PlaybackConfig;

public class ConcreteBannerAd extends BaseBannerAd<BannerController> {
    public ConcreteBannerAd(PlaybackConfig provider, MediaFormat2 request) {
        super(provider, request);
    }

    @Override
    protected BannerController createLoader() {
        return new BannerController<>(new PopupAdView(provider, request, this));
    }
}

/*
 * Hosts one banner load. The view is built invisible, in a context picked by the request's height,
 * and loadAd starts an AdLoader for the request's label. Each outcome handler takes the listener
 * and clears it before calling it, and destroy clears it too. So at most one of onBannerLoaded and
 * onBannerFailed is ever delivered, and none is delivered after destroy.
 */
package ads.view.popup;

import android.widget.FrameLayout;

import ads.banner.BannerListener;
import ads.core.DependencyProvider;
import ads.fetch.AdErrors;

import app.ads.AdListener;
import app.ads.AdLoader;
import app.ads.RequestConfig;

import app.media5.MediaFormat2;
import app.media5.PlaybackConfig;

/**
 * Banner view of one provider entry. It stays invisible while its ad unit loads and reports the
 * outcome to its BannerListener once, unless destroyed first.
 */
public class PopupAdView extends FrameLayout {
    private final MediaFormat2 request;
    private BannerListener listener;

    public PopupAdView(PlaybackConfig provider, MediaFormat2 request, BannerListener listener) {
        super(DependencyProvider.getInstance().getModuleContext(request.getHeight()));
        this.request = request;
        this.listener = listener;
        setVisibility(INVISIBLE);
    }

    public void loadAd() {
        AdLoader adLoader = new AdLoader.Builder(getContext(), request.getLabel())
                .setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        BannerListener l = listener;
                        // Clearing the listener before the call means a second answer, from this
                        // loader or from a later loadAd, finds null and is dropped.
                        listener = null;
                        if (l != null) l.onBannerLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        BannerListener l = listener;
                        listener = null;
                        if (l != null) l.onBannerFailed(AdErrors.errorForCode(errorCode));
                    }
                })
                .build();
        adLoader.loadAd(new RequestConfig.RequestConfigBuilder().build());
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}

package app.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalmera.ads.other.AdUtils;

import ad.container.AdHolder;
import ad.container.AdView;
import ad.container.WeakContainer;

import ads.banner2.BannerController;
import ads.layout.AdViewHolder;

import app.media5.MediaFormat2;
import app.media5.PlaybackConfig;

/**
 * A loaded banner as an AdView. Each show moves the banner view into the new container, with the
 * close view laid over it; the holder is kept alive, so later shows only swap the container.
 */
public class BannerAdAdapter extends AdView {
    private final BannerController<?> bannerAd;

    public BannerAdAdapter(PlaybackConfig provider, MediaFormat2 request, BannerController<?> bannerAd) {
        super(provider, request);
        this.bannerAd = bannerAd;
    }

    @Override
    protected void onShow() {
    }

    @Override
    protected void onRender() {
    }

    @Override
    protected void releaseResources() {
    }

    @Override
    protected AdHolder createHolder(WeakContainer parent) {
        return new AdHolder(parent, true);
    }

    /**
     * Runs from AdView's constructor, before bannerAd is set, so the renderer reaches the banner
     * through the ad it is attached to.
     */
    @Override
    protected AdViewHolder createRenderer() {
        return new AdViewHolder() {
            private FrameLayout root;
            private View closeView;

            @Override
            public void bind(Context context, AdHolder holder) {
                View banner = ((BannerAdAdapter) ad).bannerAd.getBanner();
                AdUtils.ViewUtils.removeFromParent(banner);
                root = new FrameLayout(context);
                closeView = new View(context);
                root.addView(banner, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                root.addView(closeView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            @Override
            public View getRootView() {
                return root;
            }

            @Override
            public View getCloseView() {
                return closeView;
            }

            @Override
            public void dispose() {
                if (root != null) {
                    root.removeAllViews();
                    AdUtils.ViewUtils.removeFromParent(root);
                }
                root = null;
                closeView = null;
            }
        };
    }

    @Override
    public String getAdId() {
        return config.getLabel();
    }

    /**
     * Ends the banner: it is not loaded again, and its loader's later answers are dropped.
     */
    @Override
    public void loadAd() {
        bannerAd.trackImpression();
    }
}

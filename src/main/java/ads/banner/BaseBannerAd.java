/*
 * Runs one banner load as an AdLoadTask. load() creates a banner through the subclass's
 * createLoader(), adds its view to the app's active view group and starts it. The outcome arrives
 * through onBannerLoaded or onBannerFailed. Each outcome removes the banner view from its parent,
 * then pauses the task, stores an AdResult and marks the task done, in that order.
 */
package ads.banner;

import android.view.ViewGroup;

import com.dalmera.ads.other.AdUtils;

import java.util.ArrayList;
import java.util.List;

import ads.core.DependencyProvider;
import ads.fetch.AdError;
import ads.fetch.AdResponse;
import ads.fetch.AdResult;

import ads.task.AdLoadTask;

import ad.container.AdView;

import app.banner.BannerAdAdapter;

import ads.banner2.BannerController;

import app.media5.MediaFormat2;
import app.media5.PlaybackConfig;

public abstract class BaseBannerAd<T extends BannerController>
        extends AdLoadTask implements BannerListener {
    /**
     * This is set only in load(), so both callbacks depend on load() having run first.
     */
    private T bannerAd;
    public BaseBannerAd(PlaybackConfig provider, MediaFormat2 request) {
        super(provider, request);
    }

    @Override
    public void onBannerFailed(AdError error) {
        // On failure the view is detached and trackImpression is still called before the error
        // result is stored.
        AdUtils.ViewUtils.removeFromParent(bannerAd.getBanner());
        bannerAd.trackImpression();
        pause();
        setResult(new AdResult(error));
        markDone();
    }

    @Override
    public void onBannerLoaded() {
        bannerAd.beginShow();
        AdUtils.ViewUtils.removeFromParent(bannerAd.getBanner());
        pause();
        // The loaded controller becomes the single AdView in the response.
        AdView result = new BannerAdAdapter(provider, request, bannerAd);
        List<AdView> finalResult = new ArrayList<>();
        finalResult.add(result);
        setResult(new AdResult(new AdResponse(finalResult)));
        markDone();
    }

    protected abstract T createLoader();

    /**
     * Subclasses return false to start the banner without adding its view to the active view
     * group.
     */
    protected boolean shouldAttach() {
        return true;
    }

    @Override
    protected void load() {
        ViewGroup activator = DependencyProvider.getInstance().getActiveViewGroup();
        // With no active view group, the task ends at once with error code -95 and no banner is
        // created.
        if (activator == null) {
            pause();
            AdError error = new AdError("ViewGroup for banner inflation gone", -95);
            setResult(new AdResult(error));
            markDone();
            return;
        }
        bannerAd = createLoader();
        // The banner is inflated inside the active view group while it loads.
        if (shouldAttach()) AdUtils.ViewUtils.addViewSafely(activator, bannerAd.getBanner(), true);
        bannerAd.start();
    }
}

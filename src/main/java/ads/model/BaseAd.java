/*
 * Forms the base for an AdView that wraps an SDK ad object of type T and draws it with a
 * NativeAdView. show() calls onReady(), the onShow hook saves the ad's id, width, timestamps and
 * counters through the context helper, and onRender calls onClose(). The renderer's callback
 * relays link clicks, readiness and close clicks to readyCallback. showAll() loads the icon and
 * the main image at sizes taken from smallSize and largeSize.
 */
package ads.model;

import com.dalmera.ads.other.AdUtils;

import ad.container.AdView;
import ad.container.WeakContainer;

import ad.model.AdLabel;
import ad.model.HtmlText;

import ads.core.DependencyProvider;

import ads.layout.AdViewHolder;

import ads.nativead.NativeAdView;

import ads.store.AdInfo;

import app.media5.MediaFormat2;
import app.media5.PlaybackConfig;
import app.media5.Size;

public abstract class BaseAd<T> extends AdView {

    public interface BaseAdListener extends ReadyCallback {
        void setTitle(String link);
        void bindData(AdView ad);
    }

    /**
     * This is the wrapped SDK ad, given at construction and available to subclasses.
     */
    protected T sdkAd;

    public BaseAd(PlaybackConfig provider, MediaFormat2 request, T sdkAd) {
        super(provider, request);
        this.sdkAd = sdkAd;
    }

    private void register() {
        // Timestamps and counters are read from AdView fields at the moment of the call, so each
        // show saves a fresh snapshot.
        AdInfo state = new AdInfo(getAdId(), config.getWidth(),
                lastImpressionMillis, lastClickMillis,
                totalClicks, totalImpressions);
        DependencyProvider.getInstance().contextHelper.saveAdInfoAsync(state);
    }

    @Override
    public void show(WeakContainer container) {
        super.show(container);
        onReady();
    }

    @Override
    protected void onShow() {
        register();
    }

    public abstract String getSlotId();
    public abstract String getAppId();
    public abstract String getName();
    public abstract String getKey();
    public abstract String getUnitId();
    protected abstract void onReady();
    protected abstract void onClose();


    @Override
    protected AdViewHolder createRenderer() {
        return new NativeAdView(request.getRegion(), createCallback());
    }

    @Override
    public String getAdId() {
        // The unit id serves as the ad id, which register() also stores.
        return getUnitId();
    }

    @Override
    protected void onRender() {
        onClose();
    }

    // Only ads of type 1 have a main image to load.
    protected void showAd() {
        Size control = largeSize();
        if (config.getId() != 1) return;
        // Format 3 loads through loadBitmap and format 2 through loadBitmapWithCallback with a
        // null callback; any other format loads nothing.
        if (config.getFormat() == 3) {
            AdUtils.ImageLoader.loadBitmap(getSlotId(), false, control);
        } else if (config.getFormat() == 2)
            AdUtils.ImageLoader.loadBitmapWithCallback(getSlotId(), false, control, null);
    }

    protected void showIcon() {
        Size control = smallSize();
        // This follows the same format rules as showAd, but for the icon key, with the boolean set
        // to true and no type check.
        if (config.getFormat() == 3)
            AdUtils.ImageLoader.loadBitmap(getKey(), true, control);
        else if (config.getFormat() == 2)
            AdUtils.ImageLoader.loadBitmapWithCallback(getKey(), true, control, null);
    }

    public void showAll() {
        showIcon();
        showAd();
    }

    protected AdLabel createRequest(String slot) {
        // The slot text is wrapped as HtmlText in an AdLabel whose second argument is null.
        HtmlText text = new HtmlText(slot);
        return new AdLabel(text, null);
    }

    protected NativeAdView.Callback createCallback() {
        return new NativeAdView.Callback() {
            @Override
            public void onLinkClicked(String link) {
                // The cast requires readyCallback to be a BaseAdListener or null.
                BaseAdListener fullListener = ((BaseAdListener) BaseAd.this.readyCallback);
                if (fullListener != null) {
                    fullListener.setTitle(link);
                }
            }
            @Override
            public void onReady() {
                if (readyCallback != null)
                    readyCallback.onReady();
            }
            @Override
            public void onCloseClicked() {
                // The click is reported to config before the listener hears about it.
                DependencyProvider.getInstance().config
                        .onAdClick(BaseAd.this);
                BaseAdListener fullListener = ((BaseAdListener) BaseAd.this.readyCallback);
                if (fullListener != null) {
                    fullListener.bindData(BaseAd.this);
                }
            }
        };
    }

    protected NativeAdView getNativeAdView() {
        return (NativeAdView) super.renderer;
    }

    protected Size largeSize() {
        // Width is 320 dp in pixels, capped at 1024, and height is width divided by 1.6, so if 320
        // dp is 960 px the size is 960 by 600.
        int sz = Math.min(AdUtils.dpToPx(320.0F), 1024);
        int target = (int) (sz / 1.6f);
        return new Size(sz, target);
    }

    protected Size smallSize() {
        // This is a square of 60 dp capped at 192 px, so if 60 dp is 180 px the size is 180 by
        // 180.
        int sz = Math.min(AdUtils.dpToPx(60.0F), 192);
        return new Size(sz, sz);
    }
}

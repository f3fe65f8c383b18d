/*
 * Splash ad over native ad data. createHolder maps the advertiser, body, request subtitle and call
 * to action into an AdContent with keep-alive set, so repeated AdView.show calls reuse that
 * holder. The renderer is a NativeAdView built from the request's region, and refresh sends a
 * close click through that renderer's callback.
 */
package ad.splash;

import android.view.View;
import android.view.ViewGroup;

import ad.container.AdHolder;
import ad.container.WeakContainer;
import ad.model.AdContent;
import ad.model.HtmlText;

import ads.layout.AdViewHolder;
import ads.model.BaseAd;
import ads.nativead.NativeAdView;

import app.ads.nativead.ContainerView;
import app.ads.nativead.MediaFrameLayout;
import app.ads.nativead.NativeAdData;

import app.holder.ViewHolder;

import app.media5.MediaFormat2;
import app.media5.PlaybackConfig;

import app.state.StateViewHolder;

public class SplashAd extends BaseAd<NativeAdData> {
    public SplashAd(NativeAdData ad, PlaybackConfig request, MediaFormat2 config) {
        super(request, config, ad);
    }

    /**
     * Builds a new full-size MediaFrameLayout for the image holder and a ContainerView for the
     * video holder. Title is the advertiser, subtitle the body, the button the request's subtitle,
     * and the label comes from the call to action.
     */
    @Override
    protected AdHolder createHolder(WeakContainer parent) {
        View view= new MediaFrameLayout(getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return new AdContent(parent, true, null, new HtmlText(sdkAd.getAdvertiser()), new HtmlText(sdkAd.getBody()),
                new HtmlText(request.getSubtitle()), new StateViewHolder(new ContainerView(getContext())), new ViewHolder(view),
                createRequest(sdkAd.getCallToAction()), sdkAd);
    }

    /**
     * Returns the ad body text as the app id.
     */
    @Override
    public String getAppId() {
        return sdkAd.getBody();
    }

    @Override
    public String getSlotId() {
        return null;
    }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    /**
     * Returns the advertiser as the unit id.
     */
    @Override
    public String getUnitId() {
        return sdkAd.getAdvertiser();
    }

    @Override
    protected void onClose() {

    }

    @Override
    protected void onReady() {

    }

    /**
     * Called from the AdView constructor, where request is already set.
     */
    @Override
    protected AdViewHolder createRenderer() {
        return new NativeAdView(request.getRegion(), createCallback());
    }

    /**
     * Calls destroy on the native ad data; AdView.resume calls this right after destroy().
     */
    @Override
    public void loadAd() {
        sdkAd.destroy();
    }

    @Override
    protected void releaseResources() {

    }

    /**
     * When getNativeAdView or its callback returns null, nothing happens.
     */
    public void refresh() {
        NativeAdView nativeAd= getNativeAdView();

        if (nativeAd!=null) {
            NativeAdView.Callback callback= nativeAd.getCallback();

            if (callback!=null) {
                callback.onCloseClicked();
            }
        }
    }
}

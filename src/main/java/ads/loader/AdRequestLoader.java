/*
 * Loads one native ad as an AdLoadTask. load() registers this object as the AdLoader's native
 * listener and a ResultHolder as its ad listener. Success arrives in onAdLoaded, which wraps the
 * data in a SplashAd. Failure arrives in the holder and is forwarded to timeoutListener. Either
 * path pauses the task, sets the AdResult and marks the task done, and then detaches the holder's
 * listener so that a later failure callback is not forwarded.
 */
package ads.loader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ads.fetch.AdError;
import ads.fetch.AdErrors;
import ads.fetch.AdResponse;
import ads.fetch.AdResult;

import ads.task.AdLoadTask;

import ad.container.AdView;

import ad.splash.SplashAd;

import app.ads.AdListener;
import app.ads.AdLoader;
import app.ads.RequestConfig;

import app.ads.nativead.NativeAdData;
import app.ads.nativead.NativeAdOptions;

import app.media5.MediaFormat2;
import app.media5.PlaybackConfig;

public class AdRequestLoader extends AdLoadTask implements NativeAdData.NativeAdListener {

    /**
     * This is the ad listener handed to the AdLoader. It forwards any load failure code to its
     * listener, and once an ad has been set it refreshes that ad when the ad is opened.
     */
    private static class ResultHolder extends AdListener {
        private SplashAd pendingItem;
        private interface TimeoutListener {
            void onTimeout(int code);
        }
        private TimeoutListener listener;
        public ResultHolder(TimeoutListener listener) {
            this.listener = listener;
        }
        @Override
        public void onAdFailedToLoad(int loadAdError) {
            if (listener != null) listener.onTimeout(loadAdError);
        }
        @Override
        public void onAdOpened() {
            SplashAd item = pendingItem;
            if (item != null)
                item.refresh();
        }
        public void setListener(TimeoutListener l) {
            listener = l;
        }
        public void setItem(SplashAd item) {
            pendingItem = item;
        }
    }

    // Reports a failed load once, then detaches from the holder.
    private ResultHolder.TimeoutListener timeoutListener = new ResultHolder.TimeoutListener() {
        @Override
        public void onTimeout(int code) {
            pause();
            // The numeric failure code is turned into an AdError by AdErrors.errorForCode, so
            // failures reach this method from onAdFailedToLoad and not only from timeouts.
            setResult(new AdResult(AdErrors.errorForCode(code)));
            markDone();
            if (holder != null) {
                holder.setListener(null);
                holder = null;
            }
        }
    };

    private ResultHolder holder;
    public AdRequestLoader(PlaybackConfig provider, MediaFormat2 request) {
        super(provider, request);
        // timeoutListener is a field initializer, so it is already assigned when this line runs
        // and the holder receives a non-null listener.
        holder = new ResultHolder(timeoutListener);
    }

    private List<AdView> wrapResults(List<NativeAdData> nativeAdList) {
        List<AdView> finalResult = new ArrayList<>();
        for (NativeAdData item : nativeAdList)
            finalResult.add(new SplashAd(item, provider, request));
        // The holder keeps the first ad so that a later onAdOpened refreshes it, but it loses its
        // listener so that a failure after success is not reported.
        if (holder != null) {
            holder.setItem((SplashAd) finalResult.get(0));
            holder.setListener(null);
            holder = null;
        }
        return finalResult;
    }

    @Override
    public void onAdLoaded(NativeAdData nativeAdData) {
        pause();
        // A success callback without data is turned into an error result with code -96 rather than
        // an empty response.
        if (nativeAdData == null) {
            setResult(new AdResult(new AdError("no result in success callback", -96)));
        } else {
            List<AdView> finalResult = wrapResults(Collections.singletonList(nativeAdData));
            setResult(new AdResult(new AdResponse(finalResult)));
        }
        markDone();
    }

    @Override
    protected void load() {
        // The loader is built with the request's label and with default native options, and the
        // request uses a default RequestConfig.
        AdLoader adLoader = new AdLoader
                .Builder(getContext(), request.getLabel())
                .setNativeListener(this)
                .setAdListener(holder)
                .setNativeAdOptions(new NativeAdOptions.NativeAdOptionsBuilder().build())
                .build();
        adLoader.loadAd(new RequestConfig.RequestConfigBuilder().build());
    }
}

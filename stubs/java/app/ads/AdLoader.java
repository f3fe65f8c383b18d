// Stand-in for the ad SDK's ad loader under the app's names (not in the first commit, nor the code that builds
// the ad request): it puts the request URL for the ad unit and format in the SDK's request parcel and hands it to
// the SDK's request path (StreamLoader); an answer is reported as no fill, a failure with the SDK's error code.
package app.ads;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;

import java.io.InputStream;
import java.util.Collections;

import app.ads.nativead.NativeAdData;
import app.ads.nativead.NativeAdOptions;
import app.ads2.AdFlags;
import app.ads2.AdResponseParcel;
import app.ads2.AdsException;
import app.ads2.GlobalServices;
import app.ads2.RemoteAdRequestClientTask;
import app.ads2.StreamLoader;
import app.ads2.ThreadPools;
import app.ads2.ValueProvider2Result;

public class AdLoader {
    static final String AD_SERVER = "https://googleads.g.doubleclick.net/mads/gma";

    private final Context context;
    private final String adUnitId;
    private final NativeAdData.NativeAdListener nativeListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        this.context = builder.context;
        this.adUnitId = builder.adUnitId;
        this.nativeListener = builder.nativeListener;
        this.adListener = builder.adListener;
    }

    /**
     * The listener hears on the main thread.
     */
    public void loadAd(RequestConfig request) {
        // As the SDK's client loader does before it hands out a loader.
        AdFlags.initialize(context);
        String url = Uri.parse(AD_SERVER).buildUpon()
                .appendQueryParameter("ad_unit", adUnitId == null ? "" : adUnitId)
                .appendQueryParameter("format", nativeListener != null ? "native" : "banner")
                .build().toString();
        AdResponseParcel adRequest = new AdResponseParcel(new Bundle(), GlobalServices.getSdkVersion(),
                context.getApplicationInfo(), url, Collections.emptyList(), null, null, false, null, null, null);
        StreamLoader loader = new StreamLoader(ThreadPools.loaderExecutor, ThreadPools.backgroundExecutor,
                new RemoteAdRequestClientTask(context), ValueProvider2Result::new);
        Futures.addCallback(loader.openStream(adRequest), new FutureCallback<InputStream>() {
            @Override
            public void onSuccess(InputStream answer) {
                failed(3);
            }

            @Override
            public void onFailure(Throwable error) {
                failed(AdsException.toStatusFor(error).code);
            }
        }, ThreadPools.mainExecutor);
    }

    private void failed(int error) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(error);
        }
    }

    public static class Builder {
        private final Context context;
        private final String adUnitId;
        private NativeAdData.NativeAdListener nativeListener;
        private AdListener adListener;
        private NativeAdOptions nativeAdOptions;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder setNativeListener(NativeAdData.NativeAdListener listener) {
            this.nativeListener = listener;
            return this;
        }

        public Builder setAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public Builder setNativeAdOptions(NativeAdOptions options) {
            this.nativeAdOptions = options;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}

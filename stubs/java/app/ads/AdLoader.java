// Stand-in for the ad SDK's native ad loader (the SDK's AdLoader under the app's names): the SDK's
// loader is not in the first commit, and the served Play services one takes other types. It asks
// the ad server for one ad and reports the answer as no fill, or a network error when unreachable.
package app.ads;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import app.ads.nativead.NativeAdData;
import app.ads.nativead.NativeAdOptions;

public class AdLoader {
    static final String AD_SERVER = "https://googleads.g.doubleclick.net/mads/gma";

    private final String adUnitId;
    private final NativeAdData.NativeAdListener nativeListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.nativeListener = builder.nativeListener;
        this.adListener = builder.adListener;
    }

    /**
     * Asks on its own thread; the listener hears on the main thread.
     */
    public void loadAd(RequestConfig request) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int error = requestAd(adUnitId, nativeListener != null ? "native" : "banner");
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (adListener != null) {
                            adListener.onAdFailedToLoad(error);
                        }
                    }
                });
            }
        }, "ad-loader").start();
    }

    /**
     * Returns the error code of the answer: 3 (no fill) for any answer, since no ad is rendered
     * here, and 2 (network error) when the server can't be reached.
     */
    static int requestAd(String adUnitId, String format) {
        String url = Uri.parse(AD_SERVER).buildUpon()
                .appendQueryParameter("ad_unit", adUnitId == null ? "" : adUnitId)
                .appendQueryParameter("format", format)
                .build().toString();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try {
                connection.getResponseCode();
            } finally {
                connection.disconnect();
            }
            return 3;
        } catch (IOException e) {
            return 2;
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

// Stand-in for the ad SDK's start-up service (what MobileAds.initialize reaches): the SDK's is not
// in the first commit. The SDK stand-ins need no start-up work, so it only tells the listener, if
// any, that start-up is complete.
package app.ads2;

import android.content.Context;

import app.ads.RequestConfiguration;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;
import java.util.Map;

public final class MobileAdsService {
    private static final MobileAdsService INSTANCE = new MobileAdsService();
    private final RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    public static MobileAdsService getInstance() {
        return INSTANCE;
    }

    public RequestConfiguration getRequestSettings() {
        return this.requestConfiguration;
    }

    public void initialize(Context context, String appId, OnInitializationCompleteListener listener) {
        if (listener != null) {
            listener.onInitializationComplete(new InitializationStatus() {
                @Override
                public Map<String, AdapterStatus> getAdapterStatusMap() {
                    return Collections.emptyMap();
                }
            });
        }
    }
}

// Stand-in for the ad SDK's start-up client (what MobileAds.initialize reaches; not in the first
// commit): it runs the SDK's own start-up (its flags, its app state, and the settings manager that the SDK's client
// loader gives: a served or remote one, else the SDK's own MobileAdsInitializer) and tells the
// listener, if any, the adapter states the manager reports.
package app.ads2;

import android.content.Context;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.search.AdServiceLocator;

import app.ads.RequestConfiguration;

public final class MobileAdsService {
    private static final MobileAdsService INSTANCE = new MobileAdsService();

    private final RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();
    private MobileAdsSettingsApi settings;

    public static MobileAdsService getInstance() {
        return INSTANCE;
    }

    public RequestConfiguration getRequestSettings() {
        return this.requestConfiguration;
    }

    public synchronized void initialize(Context context, String appId, OnInitializationCompleteListener listener) {
        if (settings != null) {
            return;
        }
        AdFlags.initialize(context);
        AdServiceLocator.getAdsInitializer().initialize(context, GlobalServices.getSdkVersion());
        settings = (MobileAdsSettingsApi) new SettingsManagerTask(GlobalServices.getNetworkConfig(), context).load(context, false);
        if (listener != null) {
            settings.setCallback(new InitializationCallbackStub() {
                @Override
                public void onAdInfoList(List<AdapterStatusParcel> list) {
                    listener.onInitializationComplete(toStatus(list));
                }
            });
        }
        settings.initialize();
    }

    private static InitializationStatus toStatus(List<AdapterStatusParcel> list) {
        Map<String, AdapterStatus> statuses = new HashMap<>();
        for (AdapterStatusParcel parcel : list) {
            statuses.put(parcel.name, new AdapterStatus() {
                @Override
                public State getInitializationState() {
                    return parcel.flag ? State.READY : State.NOT_READY;
                }

                @Override
                public String getDescription() {
                    return parcel.description;
                }

                @Override
                public int getLatency() {
                    return parcel.value;
                }
            });
        }
        return () -> statuses;
    }
}

// Stand-in for the ad SDK's start-up service (what MobileAds.initialize reaches): the SDK's is not
// in the first commit. The first call starts the SDK's adapter initialization manager
// (RequestRunner) and each listener is told the statuses once MobileAds' own start is reported.
package app.ads2;

import android.content.Context;

import app.ads.RequestConfiguration;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MobileAdsService {
    private static final MobileAdsService INSTANCE = new MobileAdsService();
    private final RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();
    private ListenableFuture<List<AdapterStatusParcel>> started;

    public static MobileAdsService getInstance() {
        return INSTANCE;
    }

    public RequestConfiguration getRequestSettings() {
        return this.requestConfiguration;
    }

    public void initialize(Context context, String appId, OnInitializationCompleteListener listener) {
        ListenableFuture<List<AdapterStatusParcel>> future;
        synchronized (this) {
            if (this.started == null) {
                Context appContext = context.getApplicationContext();
                this.started = new RequestRunner(ThreadPools.defaultExecutor, appContext, new WeakReference<>(appContext),
                        ThreadPools.backgroundExecutor, new AdConfigStore(), ThreadPools.scheduledExecutor,
                        new AdEventStore(), new AdSessionHolder()).start();
            }
            future = this.started;
        }
        if (listener != null) {
            future.addListener(() -> listener.onInitializationComplete(toStatus(Futures.getUnchecked(future))), ThreadPools.mainExecutor);
        }
    }

    private static InitializationStatus toStatus(List<AdapterStatusParcel> parcels) {
        Map<String, AdapterStatus> statuses = new HashMap<>();
        for (AdapterStatusParcel parcel : parcels) {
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

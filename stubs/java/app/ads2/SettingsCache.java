package app.ads2;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

// Stand-in for the ad SDK's per-ad-unit request context cache: one
// AdRequestContext per ad unit, built the way AdsInitializer builds its own AdRequestManager, on
// the initializer's settings store.
public final class SettingsCache {
    private final Context context;
    private final VersionInfo versionInfo;
    private final AdsInitializer initializer;
    private final Map<String, AdRequestContext> contexts = new HashMap<>();

    public SettingsCache(Context context, VersionInfo versionInfo, AdsInitializer initializer) {
        this.context = context;
        this.versionInfo = versionInfo;
        this.initializer = initializer;
    }

    public final synchronized AdRequestContext get(String adUnitId) {
        AdRequestContext requestContext = this.contexts.get(adUnitId);
        if (requestContext == null) {
            ConsentManager store = this.initializer.getStateTracker();
            requestContext = new AdRequestContext(this.context, store, new AdRequestManager(adUnitId, store));
            this.contexts.put(adUnitId, requestContext);
        }
        return requestContext;
    }
}

/*
 * Caches one ParsedAdUnit per ad-unit key, built from two AdapterVersion values read either from a
 * loader or from an interstitial wrapper. The first successful put for a key wins, and later puts
 * for that key are ignored. All access goes through synchronized methods, so the map is guarded by
 * the registry's own lock.
 */
package app.ads2;

import java.util.HashMap;
import java.util.Map;

public final class AdapterRegistry {
    private final Map<String, ParsedAdUnit> entries;

    AdapterRegistry() {
        super();
        this.entries = new HashMap<>();
    }

    final synchronized void putFromAdapter(String adUnit, AdLoaderInterface loader) {
        if(this.entries.containsKey(adUnit)) {
            return;
        }

        AdapterVersion versionInfo;
        AdapterVersion sdkVersionInfo;
        try {
            versionInfo = loader.getVersionInfo();
            sdkVersionInfo = loader.getSdkVersion();
        }
        catch(Throwable e) {
            return;
        }

        this.entries.put(adUnit, new ParsedAdUnit(adUnit, versionInfo, sdkVersionInfo));
    }

    final synchronized void putFromWrapper(String adUnitId, InterstitialAdWrapper adUnit) {
        if(this.entries.containsKey(adUnitId)) {
            return;
        }

        AdapterVersion videoInfo;
        AdapterVersion endpoint;
        try {
            videoInfo = adUnit.getVideoInfo();
            endpoint = adUnit.getEndpoint();
        }
        catch(AdapterException e) {
            // Only AdapterException is caught here; other exceptions reach the caller.
            return;
        }

        this.entries.put(adUnitId, new ParsedAdUnit(adUnitId, videoInfo, endpoint));
    }

    public final synchronized ParsedAdUnit get(String key) {
        return this.entries.get(key);
    }
}

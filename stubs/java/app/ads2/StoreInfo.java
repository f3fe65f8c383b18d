// Stand-in for the ad SDK's app settings: what a settings store's
// getStore() hands out from the app settings JSON it holds. AdRequestQueue asks whether screen
// content is deduplicated by hash and whether that is suppressed (keys named after the calls).
package app.ads2;

import org.json.JSONObject;

public final class StoreInfo {
    private final JSONObject json;

    StoreInfo(JSONObject json) {
        this.json = json;
    }

    public final boolean isHashDedupEnabled() {
        return this.json.optBoolean("hash_dedup_enabled");
    }

    public final boolean isHashDedupSuppressed() {
        return this.json.optBoolean("hash_dedup_suppressed");
    }
}

package app.ads2;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.json.JSONObject;

// Stand-in for the ad SDK's advertising id signal: holds the advertising
// id info, or the Android id when there is none. The keys it adds to the request are not in the
// first commit, so it adds none.
public final class AdIdInfo implements BundleWriter<JSONObject> {
    private final AdvertisingIdClient.Info info;
    private final String androidId;

    public AdIdInfo(AdvertisingIdClient.Info info, String androidId) {
        this.info = info;
        this.androidId = androidId;
    }

    @Override
    public final void write(JSONObject json) {
    }
}

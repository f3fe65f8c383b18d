package app.ads2;

import android.content.Context;

// Stand-in for the ad SDK's mobile ads settings manager creator (a remote
// creator of the ads dynamite module). This copy has no remote creator: it makes nothing, so
// SettingsManagerTask falls back to the local ClientApi or to MobileAdsInitializer.
public class NetworkLoader {
    public Object getSettings(Context context) {
        return null;
    }
}

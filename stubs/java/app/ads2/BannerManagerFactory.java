package app.ads2;

import android.content.Context;

// Stand-in for the ad SDK's ad manager creator (not in the first commit; a remote creator of the
// ads dynamite module). This copy has no remote creator: it makes nothing, so the loaders fall
// back to the local ClientApi or to their no-op ad manager.
public class BannerManagerFactory {
    public Object create(Context context, AdSize adSize, String adUnitId, IAdStorage adapterCreator, int type) {
        return null;
    }
}

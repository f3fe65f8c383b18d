package app.ads2;

import android.content.Context;

// Stand-in for the ad SDK's rewarded video ad creator (not in the first commit; a remote creator of
// the ads dynamite module). This copy has no remote creator: it makes nothing, so
// RewardedVideoTask falls back to the local ClientApi or to NoOpAdView.
public class JsonLoader implements IPurchaseClient {
    @Override
    public InstreamAdInterface create(Context context, IAdStorage adapterCreator) {
        return null;
    }
}

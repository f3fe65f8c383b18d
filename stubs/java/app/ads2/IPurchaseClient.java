package app.ads2;

import android.content.Context;

// Stand-in for the ad SDK's rewarded video ad creator: makes a rewarded
// video ad for a context and an adapter creator, as RewardedVideoTask asks it.
public interface IPurchaseClient {
    InstreamAdInterface create(Context context, IAdStorage adapterCreator);
}

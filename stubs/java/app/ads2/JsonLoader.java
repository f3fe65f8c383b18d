package app.ads2;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.dynamic.RemoteCreator;

// Stand-in for the ad SDK's rewarded video ad creator: the remote creator
// of the ads dynamite module's IRewardedVideoAdCreator, reached through the first commit's
// RewardedVideoAdCreatorProxy. Without the module it makes nothing, so RewardedVideoTask falls back
// to the local ClientApi or to NoOpAdView.
public class JsonLoader extends RemoteCreator<SignalsRequestService> implements IPurchaseClient {
    public JsonLoader() {
        super("com.google.android.gms.ads.reward.RewardedVideoAdCreatorImpl");
    }

    @Override
    public InstreamAdInterface create(Context context, IAdStorage adapterCreator) {
        try {
            IBinder binder = getRemoteCreatorInstance(context).requestSignals(ObjectWrapper.wrap(context), adapterCreator, 201604000);
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.reward.client.IRewardedVideoAd");
            return local instanceof InstreamAdInterface ? (InstreamAdInterface) local : new RewardedVideoAdProxy(binder);
        } catch (RemoteCreatorException e) {
            AdLog.debug("Could not get remote RewardedVideoAd.", e);
            return null;
        }
    }

    @Override
    protected SignalsRequestService getRemoteCreator(IBinder binder) {
        IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.reward.client.IRewardedVideoAdCreator");
        return local instanceof SignalsRequestService ? (SignalsRequestService) local : new RewardedVideoAdCreatorProxy(binder);
    }
}

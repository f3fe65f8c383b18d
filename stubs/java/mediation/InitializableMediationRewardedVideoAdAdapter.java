package mediation;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

import app.reward.RewardedVideoListener;

// Stand-in for the ad SDK's rewarded video adapter that can be set up ahead (not in the first
// commit): the extra call MediationAdapterWrapper makes on one.
public interface InitializableMediationRewardedVideoAdAdapter extends MediationRewardedVideoAdAdapter {
    void initialize(Context context, RewardedVideoListener listener, List<Bundle> serverParameters);
}

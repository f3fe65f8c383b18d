package mediation;

import android.content.Context;
import android.os.Bundle;

// Stand-in for the ad SDK's native mediation adapter interface: what
// MediationAdapterWrapper asks of a native adapter, with the first commit's listener and request types.
public interface MediationNativeAdapter extends MediationLifecycle {
    void requestNativeAd(Context context, NativeAdListener listener, Bundle serverParameters, ExtendedAdInfo request, Bundle extras);
}

package mediation.listener;

import android.app.Activity;
import android.view.View;

import com.google.ads.mediation.MediationServerParameters;

import mediation.model.AdSize;

// Stand-in for the ad SDK's legacy banner mediation adapter interface:
// what MediationAdapterWrapper2 asks of a legacy banner adapter, with the first commit's legacy
// listener, size and request types (Play services' own interface of this name takes other types).
@Deprecated
public interface MediationBannerAdapter<ADDITIONAL_PARAMETERS extends LegacyMediationMarker, SERVER_PARAMETERS extends MediationServerParameters>
        extends MediationAdapter<ADDITIONAL_PARAMETERS, SERVER_PARAMETERS> {
    void requestBannerAd(MediationBannerListener listener, Activity activity, SERVER_PARAMETERS serverParameters, AdSize adSize, AdRequestInfo request, ADDITIONAL_PARAMETERS extras);

    View getBannerView();
}

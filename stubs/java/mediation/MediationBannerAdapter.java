package mediation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.ads.RequestOptions;

// Stand-in for the ad SDK's banner mediation adapter interface: what
// MediationAdapterWrapper asks of a banner adapter, with the listener and request types the first
// commit's mediation package holds (Play services' own interface of this name takes other types).
public interface MediationBannerAdapter extends MediationLifecycle {
    void requestBannerAd(Context context, BannerAdListener listener, Bundle serverParameters, RequestOptions adSize, AdRequestSettings request, Bundle extras);

    View getBannerView();
}

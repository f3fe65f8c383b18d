/*
 * Deprecated callback that receives a banner adapter and an AdRequest error code.
 */
package mediation.listener;

import com.google.ads.AdRequest;

@Deprecated
public interface MediationBannerListener {
    void onBannerLoaded(MediationBannerAdapter<?, ?> mediationBannerAdapter, AdRequest.ErrorCode itemAdapter);
}

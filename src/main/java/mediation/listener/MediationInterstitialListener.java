package mediation.listener;

import com.google.ads.mediation.MediationInterstitialAdapter;

import mediation.model.DownloadItemAdapter;

@Deprecated
public interface MediationInterstitialListener {
    /**
     * Called once an interstitial has loaded, with its adapter and item.
     */
    void onInterstitialLoaded(MediationInterstitialAdapter<?, ?> mediationInterstitialAdapter, DownloadItemAdapter itemAdapter);
}

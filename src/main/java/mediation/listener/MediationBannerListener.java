package mediation.listener;

import com.google.ads.mediation.MediationBannerAdapter;

import mediation.model.DownloadItemAdapter;

@Deprecated
public interface MediationBannerListener {
    /**
     * Called once a banner has loaded, with its adapter and item.
     */
    void onBannerLoaded(MediationBannerAdapter<?, ?> mediationBannerAdapter, DownloadItemAdapter itemAdapter);
}

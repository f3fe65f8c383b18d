package app.ads2;

import com.google.ads.AdRequest;

import mediation.listener.MediationBannerAdapter;
import mediation.listener.MediationBannerListener;
import mediation.listener.MediationInterstitialAdapter;
import mediation.listener.MediationInterstitialListener;

// Stand-in for the ad SDK's legacy mediation listener: holds the
// adapter listener that its failure runnables report to; a legacy banner or interstitial
// adapter's failure is posted to the main thread, where the runnable tells that listener.
public final class AdListenerHolder implements MediationBannerListener, MediationInterstitialListener {
    final AdCallbackStub listener;

    public AdListenerHolder(AdCallbackStub listener) {
        this.listener = listener;
    }

    @Override
    public final void onBannerLoaded(MediationBannerAdapter<?, ?> adapter, AdRequest.ErrorCode errorCode) {
        AdUtils.MAIN_HANDLER.post(new RemoteCallRunnable(this, errorCode));
    }

    @Override
    public final void onInterstitialLoaded(MediationInterstitialAdapter<?, ?> adapter, AdRequest.ErrorCode errorCode) {
        AdUtils.MAIN_HANDLER.post(new RemoteMethodRunnable(this, errorCode));
    }
}

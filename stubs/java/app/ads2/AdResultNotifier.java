// Stand-in for the ad SDK's mediation adapter listener: the listener a mediation
// adapter is handed (JsonResponseParser makes one per adapter). It passes each adapter event on to the
// ad's own adapter listener once the ad is built (setDelegate) and drops it before that; the load's
// outcome (loaded, failed with a code or with a message) also goes to the stats listener that the
// request waits on (setStatsListener), as RTB load callbacks report it through onComplete and onError.
package app.ads2;

import android.os.Bundle;
import android.os.RemoteException;

public final class AdResultNotifier extends MediationAdapterListenerStub implements IResultCallback {
    private AdCallbackStub delegate;
    private ResultCallback4 statsListener;

    public final synchronized void setDelegate(AdCallbackStub delegate) {
        this.delegate = delegate;
    }

    @Override
    public final synchronized void setStatsListener(ResultCallback4 callback) {
        this.statsListener = callback;
    }

    public final synchronized void onComplete() {
        if (statsListener != null) {
            statsListener.onComplete();
        }
    }

    public final synchronized void onError(int code, String message) {
        if (statsListener != null) {
            statsListener.onFailure(code, message);
        }
    }

    @Override
    public final synchronized void onAdLoaded() throws RemoteException {
        if (delegate != null) {
            delegate.onAdLoaded();
        }
        onComplete();
    }

    @Override
    public final synchronized void onAdFailedToLoad(int errorCode) throws RemoteException {
        if (delegate != null) {
            delegate.onAdFailedToLoad(errorCode);
        }
        if (statsListener != null) {
            statsListener.onStatus(errorCode);
        }
    }

    @Override
    public final synchronized void onAppEvent(String type, String data) throws RemoteException {
        if (delegate != null) {
            delegate.onAppEvent(type, data);
        }
    }

    @Override
    public final synchronized void onAdClosed() throws RemoteException {
        if (delegate != null) {
            delegate.onAdClosed();
        }
    }

    @Override
    public final synchronized void onAdOpened() throws RemoteException {
        if (delegate != null) {
            delegate.onAdOpened();
        }
    }

    @Override
    public final synchronized void onAdClicked() throws RemoteException {
        if (delegate != null) {
            delegate.onAdClicked();
        }
    }

    @Override
    public final synchronized void onAdImpression() throws RemoteException {
        if (delegate != null) {
            delegate.onAdImpression();
        }
    }

    @Override
    public final synchronized void onAdInfo(Bundle bundle) throws RemoteException {
        if (delegate != null) {
            delegate.onAdInfo(bundle);
        }
    }

    @Override
    public final synchronized void onAdLeftApplication() throws RemoteException {
        if (delegate != null) {
            delegate.onAdLeftApplication();
        }
    }

    @Override
    public final synchronized void onVideoEnd() throws RemoteException {
        if (delegate != null) {
            delegate.onVideoEnd();
        }
    }

    @Override
    public final synchronized void onVideoStart() throws RemoteException {
        if (delegate != null) {
            delegate.onVideoStart();
        }
    }

    @Override
    public final synchronized void onRequestUrl(String uri) throws RemoteException {
        if (delegate != null) {
            delegate.onRequestUrl(uri);
        }
    }

    @Override
    public final synchronized void onAdResponse(CustomTemplateAd response, String url) throws RemoteException {
        if (delegate != null) {
            delegate.onAdResponse(response, url);
        }
    }

    @Override
    public final synchronized void onRewardCount(int count) throws RemoteException {
        if (delegate != null) {
            delegate.onRewardCount(count);
        }
    }

    @Override
    public final synchronized void onAdConfig(AdConfigParcel config) throws RemoteException {
        if (delegate != null) {
            delegate.onAdConfig(config);
        }
    }

    @Override
    public final synchronized void onAdCode(int code, String message) throws RemoteException {
        if (delegate != null) {
            delegate.onAdCode(code, message);
        }
        if (statsListener != null) {
            statsListener.onFailure(code, message);
        }
    }

    @Override
    public final synchronized void onVideoPause() throws RemoteException {
        if (delegate != null) {
            delegate.onVideoPause();
        }
    }

    @Override
    public final synchronized void onVideoPlay() throws RemoteException {
        if (delegate != null) {
            delegate.onVideoPlay();
        }
    }

    @Override
    public final synchronized void onAdRequest(AdServiceInterface manager) throws RemoteException {
        if (delegate != null) {
            delegate.onAdRequest(manager);
        }
    }

    @Override
    public final synchronized void onAdUnitId(String adUnitId) throws RemoteException {
        if (delegate != null) {
            delegate.onAdUnitId(adUnitId);
        }
    }

    @Override
    public final synchronized void onAdSignal() throws RemoteException {
        if (delegate != null) {
            delegate.onAdSignal();
        }
    }

    @Override
    public final synchronized void onAdReward(RewardItem rewardItem) throws RemoteException {
        if (delegate != null) {
            delegate.onAdReward(rewardItem);
        }
    }
}

/*
 * Declares the event callbacks one side of a Binder interface calls on the other as an ad moves
 * through loading, display, video playback and reward. Most methods carry no data and only signal
 * that an event happened. The rest pass error codes, strings, a Bundle, parcel types or another
 * interface object. Every method declares RemoteException, so each call site must handle a failed
 * or dead remote peer.
 */
package app.ads2;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface AdCallbackStub extends IInterface {
    void onAdLoaded() throws RemoteException;

    void onAdFailedToLoad(int errorCode) throws RemoteException;

    void onAppEvent(String type, String data) throws RemoteException;

    void onAdClosed() throws RemoteException;

    void onAdOpened() throws RemoteException;

    void onAdClicked() throws RemoteException;

    void onAdImpression() throws RemoteException;

    void onAdInfo(Bundle bundle) throws RemoteException;

    void onAdLeftApplication() throws RemoteException;

    void onVideoEnd() throws RemoteException;

    void onVideoStart() throws RemoteException;

    void onRequestUrl(String uri) throws RemoteException;

    void onAdResponse(CustomTemplateAd response, String url) throws RemoteException;

    void onRewardCount(int count) throws RemoteException;

    void onAdConfig(AdConfigParcel config) throws RemoteException;

    void onAdCode(int code, String message) throws RemoteException;

    void onVideoPause() throws RemoteException;

    void onVideoPlay() throws RemoteException;

    void onAdRequest(AdServiceInterface manager) throws RemoteException;

    void onAdUnitId(String provideImageCallback) throws RemoteException;

    void onAdSignal() throws RemoteException;

    void onAdReward(RewardItem rewardItem) throws RemoteException;
}

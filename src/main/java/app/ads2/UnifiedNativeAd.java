/*
 * Binder interface for a native ad: getters for its text, images, icon, media, rating and extras,
 * plus calls that record impressions, clicks and touches, control video, register listeners and
 * destroy it. Every method declares RemoteException because an implementation may sit behind a
 * binder in another process.
 */
package app.ads2;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.List;

public interface UnifiedNativeAd extends IInterface {

    public String getHeadline() throws RemoteException;
    public String getBody() throws RemoteException;
    public AttributionInfo getSecondaryImage() throws RemoteException;
    public IObjectWrapper getSecondaryIcon() throws RemoteException;
    public String getCallToAction() throws RemoteException;
    public String getAdvertiser() throws RemoteException;
    /**
     * getImages and getAvailableAssets return raw lists; the stub writes them with
     * Parcel.writeList, so their elements must be types a parcel can hold.
     */
    public List getImages() throws RemoteException;
    public String getStore() throws RemoteException;
    public NativeAdImage getIcon() throws RemoteException;
    public IObjectWrapper getAdChoicesIcon() throws RemoteException;
    public VersionInfo2 getMediaContent() throws RemoteException;
    public double getStarRating() throws RemoteException;
    public String getPrice() throws RemoteException;
    public String getAdvertiserName() throws RemoteException;
    /**
     * Impression, click and touch calls each take a bundle the stub reads from the incoming
     * parcel; performClick reports back a boolean.
     */
    public void recordImpression(Bundle bundle) throws RemoteException;
    public boolean performClick(Bundle bundle) throws RemoteException;
    public void reportTouchEvent(Bundle bundle) throws RemoteException;
    public void setVideoCallbacks(AdListenerBinder videoListener) throws RemoteException;
    public void pauseVideo() throws RemoteException;
    public void playVideo() throws RemoteException;
    public void setOnPaidEventListener(TokenService listener) throws RemoteException;
    public void setOnAdMetadataListener(AdRequestCallback listener) throws RemoteException;
    public void setUnconfirmedClickListener(UnconfirmedClickListener customClickListener) throws RemoteException;
    public MediaContent getMediationAdapter() throws RemoteException;
    public boolean isCustomClickGestureEnabled() throws RemoteException;
    public boolean getOverrideImpressionRecording() throws RemoteException;
    public List getAvailableAssets() throws RemoteException;
    public void recordImpressionNow() throws RemoteException;
    public Bundle getExtras() throws RemoteException;
    public IVideoController getVideoController() throws RemoteException;
    public void destroy() throws RemoteException;
}

/*
 * Remote interface for a native ad. It exposes the ad's text assets, icon, logo, images, star
 * rating, price, store, video metrics and extras, along with flags for overriding impression
 * recording and click handling. Every method declares RemoteException, because calls through an
 * IInterface may cross a process boundary. Views and content travel as IObjectWrapper values, the
 * form in which handleClick, trackViews and untrackView receive them and in which the icon, media
 * view and AdChoices content are returned. recordImpression and the tracking calls let the caller
 * report impressions and view state to the implementation.
 */
package app.ads2;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public interface UnifiedNativeAdMapper extends IInterface {
    void recordImpression() throws RemoteException;

    String getAdvertiser() throws RemoteException;

    AttributionInfo getIcon() throws RemoteException;

    String getBody() throws RemoteException;

    String getCallToAction() throws RemoteException;

    float getVideoCurrentTime() throws RemoteException;

    float getVideoDuration() throws RemoteException;

    Bundle getExtras() throws RemoteException;

    String getHeadline() throws RemoteException;

    NativeAdImage getLogo() throws RemoteException;

    List getImages() throws RemoteException;

    IObjectWrapper getIconWrapper() throws RemoteException;

    IObjectWrapper getMediaView() throws RemoteException;

    String getPrice() throws RemoteException;

    IObjectWrapper getAdChoicesContent() throws RemoteException;

    String getStore() throws RemoteException;

    double getStarRating() throws RemoteException;

    IVideoController getVideoController() throws RemoteException;

    float getVideoAspectRatio() throws RemoteException;

    boolean getOverrideImpressionRecording() throws RemoteException;

    boolean getOverrideClickHandling() throws RemoteException;

    boolean hasVideoContent() throws RemoteException;

    void handleClick(IObjectWrapper view) throws RemoteException;

    void trackViews(IObjectWrapper view, IObjectWrapper clickableViews, IObjectWrapper nonClickableViews) throws RemoteException;

    void untrackView(IObjectWrapper view) throws RemoteException;
}

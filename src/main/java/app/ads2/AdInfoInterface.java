/*
 * Declares the binder-facing contract for a native ad: text and image assets, view tracking, click
 * and impression hooks, a video controller and extras. Every method declares RemoteException, so
 * callers must handle a failed transaction across the process boundary.
 */
package app.ads2;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;
import com.google.android.gms.dynamic.IObjectWrapper;

/** Binder interface exposing a native ad's assets and view tracking. */
public interface AdInfoInterface extends IInterface {
    String getHeadline() throws RemoteException;

    AttributionInfo getIcon() throws RemoteException;

    IObjectWrapper getAdChoices() throws RemoteException;

    String getBody() throws RemoteException;

    String getCallToAction() throws RemoteException;

    /**
     * Returns a raw List, so the signature fixes no element type and callers must cast each
     * element.
     */
    List getImagesList() throws RemoteException;

    void recordImpression() throws RemoteException;

    String getStore() throws RemoteException;

    NativeAdImage getStarRating() throws RemoteException;

    double getStarRatingValue() throws RemoteException;

    String getAdvertiser() throws RemoteException;

    /**
     * Views cross the binder as IObjectWrapper values, in the order media view, call to action,
     * then headline.
     */
    void trackViews(IObjectWrapper mediaView, IObjectWrapper callToAction, IObjectWrapper headline) throws RemoteException;

    void untrackView(IObjectWrapper mediaView) throws RemoteException;

    boolean hasVideoContent() throws RemoteException;

    IObjectWrapper getMediaView() throws RemoteException;

    IObjectWrapper getAdChoicesView() throws RemoteException;

    void setAdChoicesView(IObjectWrapper adChoicesView) throws RemoteException;

    boolean getOverrideClickHandling() throws RemoteException;

    boolean getOverrideImpressionRecording() throws RemoteException;

    Bundle getExtras() throws RemoteException;

    IVideoController getVideoController() throws RemoteException;

    void handleClick(IObjectWrapper link) throws RemoteException;
}

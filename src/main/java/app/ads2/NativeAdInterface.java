/*
 * Binder interface to a mediated native ad. Its getters return the ad's texts, icon, images, media
 * view, video controller, extras and wrapped views, and the other methods pass impressions, clicks
 * and view tracking to the remote side. Every method can throw RemoteException, so each call is a
 * cross-process call that callers must be ready to see fail.
 */
package app.ads2;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface NativeAdInterface extends IInterface {
  IObjectWrapper getCallToActionWrapper() throws RemoteException;

  String getAdvertiser() throws RemoteException;

  Bundle getExtras() throws RemoteException;

  boolean getOverrideImpressionRecording() throws RemoteException;

  IObjectWrapper getOverrideClickHandling() throws RemoteException;

  String getBody() throws RemoteException;

  AttributionInfo getIcon() throws RemoteException;

  /**
   * This is a raw List, so the element type is not fixed here and callers must cast each element.
   */
  List getImages() throws RemoteException;

  boolean hasVideoContent() throws RemoteException;

  String getStore() throws RemoteException;

  void recordImpression(IObjectWrapper w) throws RemoteException;

  void recordImpression() throws RemoteException;

  String getCallToAction() throws RemoteException;

  void destroy() throws RemoteException;

  void handleClick(IObjectWrapper view) throws RemoteException;

  NativeAdImage getMediaView() throws RemoteException;

  void trackViews(IObjectWrapper callToAction, IObjectWrapper firstImage, IObjectWrapper images) throws RemoteException;

  IVideoController getVideoController() throws RemoteException;

  void untrackView(IObjectWrapper view) throws RemoteException;

  IObjectWrapper getMediatedWrapper() throws RemoteException;
}

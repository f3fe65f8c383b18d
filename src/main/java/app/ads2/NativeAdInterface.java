package app.ads2;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Binder interface for a native ad; views and assets cross it as IObjectWrapper instead of direct
 * object references.
 */
public interface NativeAdInterface extends IInterface {
  IObjectWrapper getCallToActionWrapper();

  String getAdvertiser();

  Bundle getExtras();

  boolean getOverrideImpressionRecording();

  IObjectWrapper getOverrideClickHandling();

  String getBody();

  AttributionInfo getIcon();

  List getImages();

  boolean hasVideoContent();

  String getStore();

  void recordImpression(IObjectWrapper w);

  String getCallToAction();

  void destroy();

  void handleClick(IObjectWrapper view);

  NativeAdImage getMediaView();

  void trackViews(IObjectWrapper callToAction, IObjectWrapper firstImage, IObjectWrapper images);

  IVideoController getVideoController();

  void untrackView(IObjectWrapper view);

  IObjectWrapper getMediatedWrapper();
}

package app.ads2;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

import dynamic.WrappedObject;

/**
 * Binder-facing ad interface. getImages returns a raw List, so callers must cast its elements.
 */
public interface IUnifiedNativeAd extends IInterface {
    String getHeadline();

    String getBody();

    AttributionInfo getImage();

    WrappedObject getMediaView();

    String getPrice();

    String getStore();

    List getImages();

    String getCallToAction();

    NativeAdImage getIcon();

    WrappedObject getAdChoicesContent();

    double getStarRating();

    String getAdvertiser();

    void recordImpression(Bundle bundle);

    boolean performClick(Bundle bundle);

    void reportTouchEvent(Bundle bundle);

    void destroy();

    Bundle getExtras();

    IVideoController getVideoController();
}

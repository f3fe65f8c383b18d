package app.ads2;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

/**
 * Binder interface over a native ad. Views and other objects cross it as ObjectWrapper values, not
 * as direct references.
 */
public interface UnifiedNativeAdMapper extends IInterface {
    void destroy();

    String getAdvertiser();

    AttributionInfo getAdChoicesView();

    String getBody();

    String getCallToAction();

    float getCurrentTime();

    float getDuration();

    Bundle getExtras();

    String getHeadline();

    NativeAdImage getIcon();

    List getImages();

    IObjectWrapper getLogo();

    IObjectWrapper getMediaView();

    String getPrice();

    IObjectWrapper getOverlayView();

    String getStore();

    double getStarRating();

    IVideoController getVideoController();

    float getVolume();

    boolean hasOverlay();

    boolean hasVideoContent();

    void trackView(IObjectWrapper view);

    void trackViews(IObjectWrapper view, IObjectWrapper clickableViews, IObjectWrapper nonClickableViews);

    void untrackView(IObjectWrapper view);
}

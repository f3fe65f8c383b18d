/*
 * Binder interface for a unified native ad. Its getters expose the text, images, rating and video
 * controller, while the bundle-taking methods report impressions, clicks and touch events.
 */
package app.ads2;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface IUnifiedNativeAd extends IInterface {
    String getHeadline();

    String getBody();

    AttributionInfo getImage();

    IObjectWrapper getMediaView();

    String getPrice();

    String getStore();

    /**
     * Returned as a raw list, so callers must cast its elements.
     */
    List getImages();

    String getCallToAction();

    NativeAdImage getIcon();

    IObjectWrapper getAdChoicesContent();

    double getStarRating();

    String getAdvertiser();

    void recordImpression(Bundle bundle);

    boolean performClick(Bundle bundle);

    void reportTouchEvent(Bundle bundle);

    void destroy();

    Bundle getExtras();

    IVideoController getVideoController();
}

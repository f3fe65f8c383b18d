package app.ads2;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;
import com.google.android.gms.dynamic.IObjectWrapper;

/** Binder interface exposing a native ad's assets and view tracking. */
public interface AdInfoInterface extends IInterface {
    String getHeadline();

    AttributionInfo getIcon();

    IObjectWrapper getAdChoices();

    String getBody();

    String getCallToAction();

    List getImagesList();

    void recordImpression();

    String getStore();

    NativeAdImage getStarRating();

    /**
     * NativeAdWrapper3 returns -1.0 here when no rating exists.
     */
    double getStarRatingValue();

    String getAdvertiser();

    /**
     * NativeAdWrapper3 casts the second and third wrappers to HashMap; any other content fails the
     * cast.
     */
    void trackViews(IObjectWrapper mediaView, IObjectWrapper callToAction, IObjectWrapper headline);

    void untrackView(IObjectWrapper mediaView);

    boolean hasVideoContent();

    IObjectWrapper getMediaView();

    IObjectWrapper getAdChoicesView();

    void setAdChoicesView(IObjectWrapper adChoicesView);

    boolean getOverrideClickHandling();

    Bundle getExtras();

    IVideoController getVideoController();

    void handleClick(IObjectWrapper link);
}

package app.ads2;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

/** Binder interface exposing a native ad's assets and view tracking. */
public interface AdInfoInterface extends IInterface {
    String getHeadline();

    AttributionInfo getIcon();

    ObjectWrapperTypes.ObjectWrapper getAdChoices();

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
    void trackViews(ObjectWrapperTypes.ObjectWrapper mediaView, ObjectWrapperTypes.ObjectWrapper callToAction, ObjectWrapperTypes.ObjectWrapper headline);

    void untrackView(ObjectWrapperTypes.ObjectWrapper mediaView);

    boolean hasVideoContent();

    ObjectWrapperTypes.ObjectWrapper getMediaView();

    ObjectWrapperTypes.ObjectWrapper getAdChoicesView();

    void setAdChoicesView(ObjectWrapperTypes.ObjectWrapper adChoicesView);

    boolean getOverrideClickHandling();

    Bundle getExtras();

    IVideoController getVideoController();

    void handleClick(ObjectWrapperTypes.ObjectWrapper link);
}

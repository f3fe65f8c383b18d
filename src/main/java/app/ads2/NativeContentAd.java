package app.ads2;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Methods declare no checked exceptions, so callers catching RemoteException need a dead throw to
 * compile.
 */
public interface NativeContentAd extends IInterface {

    String getAdvertiser();

    String getBody();

    AttributionInfo getLogo();

    IObjectWrapper getImage();

    String getCallToAction();

    String getHeadline();

    List getImages();

    IObjectWrapper getMediaView();

    String getCallToActionText();

    void reportTouchEvent(Bundle bundle);

    boolean isCustomClickAllowed(Bundle bundle);

    void recordImpression(Bundle bundle);

    void destroy();

    Bundle getExtras();

    IVideoController getVideoController();

    NativeAdImage getLogoImage();
}

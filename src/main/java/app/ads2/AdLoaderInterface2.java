/*
 * Declares a binder-style remote interface, since it extends IInterface, for driving one ad
 * loader. It has setters that attach several kinds of listener objects, an immersive flag tied to
 * a wrapped object, and a boolean readiness query. Getters return info, an ad unit string, a video
 * controller object and an extras Bundle. Two load methods each take an AdRequestParcel and an
 * AdLoadCallback.
 */
package app.ads2;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public interface AdLoaderInterface2 extends IInterface {

    void setAdListener(AdListenerBinder adListener);

    void setAppEventListener(AdMetadataChangedListener appEventListener);

    void setRewardListener(ParcelValue parcelValue);

    void setImmersive(IObjectWrapper obj, boolean immersive);

    boolean isReady();

    void setInterstitialListener(RewardedAdListener listener);

    void setFullScreenListener(AdEventListener3 listener);

    RewardItem getInfo();

    String getAdUnitId();

    VersionInfo2 getVideoController();

    Bundle getExtras();

    void loadAd(AdRequestParcel request, AdLoadCallback callback);

    void loadAdWithSignals(AdRequestParcel request, AdLoadCallback callback);

    void setCallback(final IObjectWrapper callback);
}

/*
 * Declares a binder-style remote interface for a full-screen ad. It covers loading from a
 * LinkParcelable, showing, and pause, resume and destroy. Each of these lifecycle calls also has a
 * variant that takes a wrapped context object. It also sets listeners, an event handler and
 * several string values, exposes metadata as a Bundle, and has two boolean readiness queries.
 */
package app.ads2;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public interface InstreamAdInterface extends IInterface {

    void loadAd(LinkParcelable linkParcelable);

    void show();

    void setAdCallback(RewardedVideoListener listener);

    boolean isLoaded();

    void pause();

    void resume();

    void destroy();

    void pauseWithContext(IObjectWrapper wrappedObject);

    void resumeWithContext(IObjectWrapper wrappedObject);

    void destroyWithContext(IObjectWrapper wrappedObject);

    String getAdapterClassName();

    void setUserId(String str);

    void setAdMetadataListener(AdMetadataChangedListener listener);

    Bundle getAdMetadata();

    void setEventHandler(JsEventHandler handler);

    void setAppPackageName(String str);

    void showWithContext(IObjectWrapper wrappedObject);

    void setCustomData(String str);

    void setImmersiveMode(boolean z);

    boolean isReady();

    VersionInfo2 getVersionInfo();
}

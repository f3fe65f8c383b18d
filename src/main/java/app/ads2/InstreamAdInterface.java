package app.ads2;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

/**
 * Binder interface for an instream video ad. Callbacks and views cross it as ObjectWrapper
 * handles, so the receiving side must unwrap them.
 */
public interface InstreamAdInterface extends IInterface {

    void destroy();

    boolean isLoaded();

    void startVideo();

    void pause();

    void resume();

    Bundle getExtras();

    void setEnabled(boolean b);

    void setContentId(String str);

    void setAdTag(String str);

    void setLanguage(String str);

    boolean isPlaying();

    void registerCallback(IObjectWrapper obj);

    void registerProgressCallback(IObjectWrapper obj);

    void registerEventCallback(IObjectWrapper obj);

    void registerErrorCallback(IObjectWrapper obj);

    void setOptions(AdMetadataChangedListener instreamOptionsParcel);

    VersionInfo2 getVideoController();

    String getAdUnitId();

    void setRenderer(LinkParcelable linkParcelable);

    void setListener(JsEventHandler handler);

    void setPlaybackListener(PlaybackListener listener);
}

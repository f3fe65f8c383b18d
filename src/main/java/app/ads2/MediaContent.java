package app.ads2;

import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Binder interface for ad media; MediaContentProxy sends getMediaView as transaction 4.
 */
public interface MediaContent extends IInterface {
    float getAspectRatio();
    float getCurrentTime();
    float getDuration();
    IVideoController getVideoController();
    IObjectWrapper getMediaView();
    boolean hasVideoContent();
    void setMediaView(IObjectWrapper objectWrapper);
    void setVideoLifecycleCallbacks(MediaContentChangedListener mediaContentChangedListener);
}

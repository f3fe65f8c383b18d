package app.ads2;

import android.os.IInterface;

import app.wrapper.ObjectWrapper;

/**
 * Binder interface for ad media; MediaContentProxy sends getMediaView as transaction 4.
 */
public interface MediaContent extends IInterface {
    float getAspectRatio();
    float getCurrentTime();
    float getDuration();
    IVideoController getVideoController();
    ObjectWrapper getMediaView();
    boolean hasVideoContent();
    void setMediaView(ObjectWrapper objectWrapper);
    void setVideoLifecycleCallbacks(MediaContentChangedListener mediaContentChangedListener);
}

package app.ads2;

import android.os.IBinder;
import android.os.RemoteException;

// Stand-in for the ad SDK's media content of a native ad: the ad's video
// controller, with the current time and duration from the unified ad mapper when there is one.
final class MediaContentWrapper implements IVideoController {
    private final IVideoController controller;
    private final UnifiedNativeAdMapper mapper;

    MediaContentWrapper(IVideoController controller, UnifiedNativeAdMapper mapper) {
        this.controller = controller;
        this.mapper = mapper;
    }

    @Override
    public IBinder asBinder() {
        return controller.asBinder();
    }

    @Override
    public int getPlaybackState() {
        return controller.getPlaybackState();
    }

    @Override
    public float getCurrentTime() {
        if (mapper != null) {
            try {
                return mapper.getVideoCurrentTime();
            } catch (RemoteException e) {
                AdLog.error("", e);
            }
        }
        return controller.getCurrentTime();
    }

    @Override
    public float getDuration() {
        if (mapper != null) {
            try {
                return mapper.getVideoDuration();
            } catch (RemoteException e) {
                AdLog.error("", e);
            }
        }
        return controller.getDuration();
    }

    @Override
    public void play() {
        controller.play();
    }

    @Override
    public boolean isClickToExpandEnabled() {
        return controller.isClickToExpandEnabled();
    }

    @Override
    public float getAspectRatio() throws RemoteException {
        return controller.getAspectRatio();
    }

    @Override
    public void setCallback(ServiceCallback callback) {
        controller.setCallback(callback);
    }

    @Override
    public boolean isCustomControlsEnabled() {
        return controller.isCustomControlsEnabled();
    }

    @Override
    public void mute(boolean muted) {
        controller.mute(muted);
    }

    @Override
    public boolean isMuted() {
        return controller.isMuted();
    }

    @Override
    public ServiceCallback getCallback() {
        return controller.getCallback();
    }

    @Override
    public void pause() {
        controller.pause();
    }

    @Override
    public void stop() {
        controller.stop();
    }
}

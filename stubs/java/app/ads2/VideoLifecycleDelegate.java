package app.ads2;

// Stand-in for the ad SDK's video controller of a mediated native ad: it
// keeps the callback it is given; the mediated ad's playback state is not in the first commit, so
// it reports none.
final class VideoLifecycleDelegate extends VideoControllerStub {
    private ServiceCallback callback;

    @Override
    public final int getPlaybackState() {
        return 0;
    }

    @Override
    public final float getCurrentTime() {
        return 0;
    }

    @Override
    public final float getDuration() {
        return 0;
    }

    @Override
    public final void play() {
    }

    @Override
    public final boolean isClickToExpandEnabled() {
        return false;
    }

    @Override
    public final float getAspectRatio() {
        return 0;
    }

    @Override
    public final void setCallback(ServiceCallback callback) {
        this.callback = callback;
    }

    @Override
    public final boolean isCustomControlsEnabled() {
        return false;
    }

    @Override
    public final void mute(boolean muted) {
    }

    @Override
    public final boolean isMuted() {
        return false;
    }

    @Override
    public final ServiceCallback getCallback() {
        return callback;
    }

    @Override
    public final void pause() {
    }

    @Override
    public final void stop() {
    }
}

// Stand-in for the ad SDK's frame notice: the task FrameThrottle posts to tell its listener a video frame is shown.
package app.ads2;

final class FrameNotifier implements Runnable {
    private final AdViewListener listener;

    FrameNotifier(FrameThrottle throttle, AdViewListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.onLoaded();
    }
}

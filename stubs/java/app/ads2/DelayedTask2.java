// Stand-in for the video event dispatcher's dropped-frames delivery:
// hands the dropped frame count and the time they were counted over to the dispatcher's listener.
package app.ads2;

final class DelayedTask2 implements Runnable {
    private final VideoEventDispatcher dispatcher;
    private final int droppedFrames;
    private final long elapsedMs;

    DelayedTask2(VideoEventDispatcher dispatcher, int droppedFrames, long elapsedMs) {
        this.dispatcher = dispatcher;
        this.droppedFrames = droppedFrames;
        this.elapsedMs = elapsedMs;
    }

    @Override
    public final void run() {
        this.dispatcher.listener.onDroppedFrames(this.droppedFrames, this.elapsedMs);
    }
}

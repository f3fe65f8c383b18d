// Stand-in for the ad SDK's media player copy's playback thread: what
// ExoPlayerImpl sends its commands to. On its own thread it prepares and releases the media source and
// reports its timeline, acknowledges prepares and seeks, and hands messages to their renderers; it
// renders nothing (no ad on the app's paths plays a video).
package app.ads2;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import java.util.concurrent.CountDownLatch;

final class InternalPlayer {
    private final PeriodHandle loadControl;
    private final Handler eventHandler;
    private final ExoPlayer player;
    private final HandlerThread thread;
    private final Handler handler;
    private MediaSource source;

    InternalPlayer(Renderer[] renderers, TrackSelector trackSelector, PeriodHandle loadControl, boolean playWhenReady,
            int repeatMode, Handler eventHandler, TimestampHolder playbackInfo, ExoPlayer player) {
        this.loadControl = loadControl;
        this.eventHandler = eventHandler;
        this.player = player;
        this.thread = new HandlerThread("ExoPlayerImplInternal:Handler", Process.THREAD_PRIORITY_AUDIO);
        this.thread.start();
        this.handler = new Handler(this.thread.getLooper());
    }

    void prepare(MediaSource mediaSource, boolean resetPosition) {
        this.handler.post(() -> {
            releaseSource();
            this.loadControl.onPrepared();
            this.source = mediaSource;
            this.eventHandler.obtainMessage(0).sendToTarget();
            mediaSource.prepareSource(this.player, true, (timeline, manifest) ->
                    this.eventHandler.obtainMessage(6, new ResultHolder(timeline, manifest, new TimestampHolder(0, 0L), 0)).sendToTarget());
        });
    }

    /**
     * This stub ignores the flag, unlike ExoPlayer's internal player, which hands it to its
     * playback thread to start or pause the renderers.
     */
    void setPlayWhenReady(boolean playWhenReady) {
    }

    void seekTo(Timeline timeline, int windowIndex, long positionUs) {
        long startUs = positionUs == -9223372036854775807L ? 0L : positionUs;
        this.handler.post(() -> this.eventHandler.obtainMessage(4, 1, 0, new TimestampHolder(0, startUs)).sendToTarget());
    }

    void stop() {
        this.handler.post(() -> {
            releaseSource();
            this.loadControl.onStopped();
        });
    }

    void release() {
        this.handler.post(() -> {
            releaseSource();
            this.loadControl.onReleased();
            this.thread.quit();
        });
    }

    void sendMessages(SlotEntry... messages) {
        this.handler.post(() -> deliver(messages));
    }

    void sendMessagesAndWait(SlotEntry... messages) {
        CountDownLatch done = new CountDownLatch(1);
        boolean posted = this.handler.post(() -> {
            deliver(messages);
            done.countDown();
        });
        if (!posted) {
            return;
        }
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void deliver(SlotEntry[] messages) {
        try {
            for (SlotEntry message : messages) {
                message.owner.handleMessage(message.index, message.value);
            }
        } catch (AdRequestException e) {
            this.eventHandler.obtainMessage(8, e).sendToTarget();
        }
    }

    private void releaseSource() {
        if (this.source != null) {
            this.source.releaseSource();
            this.source = null;
        }
    }
}

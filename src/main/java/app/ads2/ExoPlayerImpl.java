/*
 * Client-side player that forwards commands to an InternalPlayer and keeps a copy of timeline,
 * track and position state, updated from messages delivered to handleMessage. Those messages
 * arrive through eventHandler, bound to the constructing thread's looper or, failing that, the
 * main looper. prepare and seekTo raise pendingPrepareCount and pendingSeekCount; handleMessage
 * lowers them and ignores stale timeline, track and position updates while they are nonzero. While
 * a seek is pending or the timeline is empty, position queries return masking values recorded at
 * seek time. Listeners sit in a CopyOnWriteArraySet, so they can be added or removed during
 * dispatch.
 */
package app.ads2;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.CopyOnWriteArraySet;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.util.Util;

final class ExoPlayerImpl implements ExoPlayer {
    private final Renderer[] renderers;
    private final TrackSelector selectionEngine;
    /**
     * One null selection per renderer; restored whenever prepare clears the track state.
     */
    private final TrackSelectionArray emptySelections;
    private final CopyOnWriteArraySet<PlayerEventListener> listeners;
    private final Handler eventHandler;
    private final InternalPlayer internalPlayer;
    private final BufferInfo window;
    private final Sample period;
    private boolean playWhenReady;
    private int repeatMode;
    private int playbackState;
    private boolean tracksSelected;
    /**
     * Raised by prepare and lowered by message 0; timeline and track messages are applied only
     * when it is zero.
     */
    private int pendingPrepareCount;
    /**
     * Seeks sent but not yet answered; while positive, position getters return the masking values.
     */
    private int pendingSeekCount;
    private boolean isLoading;
    private Timeline timeline;
    private Object manifest;
    private TrackGroupArray trackGroups;
    private TrackSelectionArray trackSelections;
    private PlaybackParameters mediaChunk;
    /**
     * Latest position from the internal player: count selects the period, lastAccessTime feeds the
     * playback position and lastUpdateTime the buffered position.
     */
    private TimestampHolder timestampHolder;
    /**
     * Values reported instead of the real ones while a seek is pending or the timeline is empty.
     */
    private int maskingWindowIndex;
    private int maskingPeriodIndex;
    private long maskingPositionMs;

    @SuppressLint("HandlerLeak")
    public ExoPlayerImpl(Renderer[] renderers, TrackSelector selectionEngine, PeriodHandle bufferPolicy) {
        String libraryVersion = "ExoPlayerLib/2.4.2";
        String deviceInfo = Util.DEVICE_DEBUG_INFO;
        String tag = "ExoPlayerImpl";
        StringBuilder stringBuilder = new StringBuilder(26 + String.valueOf(deviceInfo).length());
        stringBuilder.append("Init ");
        stringBuilder.append(libraryVersion);
        stringBuilder.append(" [");
        stringBuilder.append(deviceInfo);
        stringBuilder.append("]");
        Log.i(tag, stringBuilder.toString());
        // Requires at least one renderer; the length is read before the null check, so a null
        // array fails with NullPointerException.
        Preconditions.checkState(renderers.length > 0);
        this.renderers = Preconditions.checkNotNull(renderers);
        this.selectionEngine = Preconditions.checkNotNull(selectionEngine);
        this.playWhenReady = false;
        this.repeatMode = 0;
        this.playbackState = 1;
        this.listeners = new CopyOnWriteArraySet<>();
        this.emptySelections = new TrackSelectionArray(new TrackSelection[renderers.length]);
        this.timeline = Timeline.EMPTY;
        this.window = new BufferInfo();
        this.period = new Sample();
        this.trackGroups = TrackGroupArray.EMPTY;
        this.trackSelections = this.emptySelections;
        this.mediaChunk = PlaybackParameters.DEFAULT;
        // Events go to the calling thread's looper when it has one, otherwise to the main looper.
        Looper myLooper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        this.eventHandler = new PlayerEventHandler(this, myLooper);
        // The same initial holder is handed to the internal player as its starting position.
        TimestampHolder holder = this.timestampHolder = new TimestampHolder(0, 0L);
        this.internalPlayer = new InternalPlayer(renderers, selectionEngine, bufferPolicy, this.playWhenReady, 0, this.eventHandler, holder, this);
    }

    /**
     * Maps the period index in timestampHolder.count to the index of its period entry; with an
     * empty timeline or a pending seek it returns maskingWindowIndex.
     */
    private final int getCurrentWindowIndex() {
        if (!this.timeline.isEmpty() && this.pendingSeekCount <= 0) {
            return this.timeline.getPeriod(this.timestampHolder.count, this.period, false).index;
        }
        return this.maskingWindowIndex;
    }

    @Override
    public final long getCurrentPosition() {
        if (!this.timeline.isEmpty() && this.pendingSeekCount <= 0) {
            this.timeline.getPeriod(this.timestampHolder.count, this.period, false);
            return TimeUnits.usToMs(this.period.getDurationUs()) + TimeUnits.usToMs(this.timestampHolder.lastAccessTime);
        }
        return this.maskingPositionMs;
    }

    @Override
    public final long getDuration() {
        if (this.timeline.isEmpty()) {
            return C.TIME_UNSET;
        }
        return TimeUnits.usToMs(this.timeline.getWindow(getCurrentWindowIndex(), this.window, false).timestampUs);
    }

    @Override
    public final void setPlayWhenReady(boolean z) {
        if (this.playWhenReady != z) {
            this.playWhenReady = z;
            this.internalPlayer.setPlayWhenReady(z);
            for (PlayerEventListener listener : this.listeners) {
                listener.onPlayWhenReadyChanged(z, this.playbackState);
            }
        }
    }

    @Override
    public final void stop() {
        this.internalPlayer.stop();
    }

    @Override
    public final void release() {
        this.internalPlayer.release();
        // Any events still queued on eventHandler are discarded, so listeners get none of them
        // after release.
        this.eventHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void sendMessages(SlotEntry... slotEntryArr) {
        this.internalPlayer.sendMessages(slotEntryArr);
    }

    @Override
    public final int getRendererCount() {
        return this.renderers.length;
    }

    @Override
    public final int getRepeatMode() {
        return this.repeatMode;
    }

    @Override
    public final void addListener(PlayerEventListener playerEventListener) {
        this.listeners.add(playerEventListener);
    }

    @Override
    public final void removeListener(PlayerEventListener playerEventListener) {
        this.listeners.remove(playerEventListener);
    }

    @Override
    public final void prepare(MediaSource mediaInput) {
        if (!this.timeline.isEmpty() || this.manifest != null) {
            this.timeline = Timeline.EMPTY;
            this.manifest = null;
            for (PlayerEventListener listener : this.listeners) {
                listener.onTimelineChanged(this.timeline, this.manifest);
            }
        }
        if (this.tracksSelected) {
            this.tracksSelected = false;
            this.trackGroups = TrackGroupArray.EMPTY;
            this.trackSelections = this.emptySelections;
            // Resets the selector's info to match the emptied selections.
            this.selectionEngine.setSelectionInfo(null);
            for (PlayerEventListener listener : this.listeners) {
                listener.onTracksChanged(this.trackGroups, this.trackSelections);
            }
        }
        this.pendingPrepareCount++;
        this.internalPlayer.prepare(mediaInput, true);
    }

    @Override
    public final void seekTo(long positionMs) {
        int windowIndex = getCurrentWindowIndex();
        // With an empty timeline there is no window count, so any non-negative index passes.
        if (windowIndex < 0 || (!this.timeline.isEmpty() && windowIndex >= this.timeline.getWindowCount())) {
            throw new ErrorWithCode(this.timeline, windowIndex, positionMs);
        }
        this.pendingSeekCount++;
        this.maskingWindowIndex = windowIndex;
        if (!this.timeline.isEmpty()) {
            this.timeline.getWindow(windowIndex, this.window, false);
            if (positionMs == C.TIME_UNSET) {
                long defaultStartUs = this.window.deadlineUs;
            } else {
                TimeUnits.msToUs(positionMs);
            }
            long firstPeriodOffsetUs = this.window.durationUs;
            long periodLengthUs = this.timeline.getPeriod(0, this.period, false).timestampUs;
            int lengthSign = periodLengthUs < C.TIME_UNSET ? -1 : periodLengthUs == C.TIME_UNSET ? 0 : 1;
        }
        this.maskingPeriodIndex = 0;
        // TIME_UNSET sets the masking position to 0, passes TIME_UNSET on, and returns before
        // notifying listeners; a concrete position calls onSeekProcessed on each listener.
        if (positionMs == C.TIME_UNSET) {
            this.maskingPositionMs = 0L;
            this.internalPlayer.seekTo(this.timeline, windowIndex, C.TIME_UNSET);
            return;
        }
        this.maskingPositionMs = positionMs;
        this.internalPlayer.seekTo(this.timeline, windowIndex, TimeUnits.msToUs(positionMs));
        for (PlayerEventListener listener : this.listeners) {
            listener.onSeekProcessed();
        }
    }

    @Override
    public final void sendMessagesAndWait(SlotEntry... slotEntryArr) {
        this.internalPlayer.sendMessagesAndWait(slotEntryArr);
    }

    /**
     * Dispatches internal player events by what: 0 ends a prepare, 1 and 2 update playback and
     * loading state, 3 tracks, 4 and 5 positions, 6 timeline, 7 parameters, 8 forwards an
     * AdRequestException; any other code throws IllegalStateException.
     */
    final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                this.pendingPrepareCount--;
                return;
            case 1:
                this.playbackState = message.arg1;
                for (PlayerEventListener listener : this.listeners) {
                    listener.onPlayWhenReadyChanged(this.playWhenReady, this.playbackState);
                }
                return;
            case 2:
                this.isLoading = message.arg1 != 0;
                for (PlayerEventListener listener : this.listeners) {
                    listener.onIsPlayingChanged(this.isLoading);
                }
                return;
            case 3:
                // Track results that arrive while a newer prepare is outstanding are dropped.
                if (this.pendingPrepareCount == 0) {
                    AdRequestState adRequestState = (AdRequestState) message.obj;
                    this.tracksSelected = true;
                    this.trackGroups = adRequestState.requestInfo;
                    this.trackSelections = adRequestState.responseInfo;
                    this.selectionEngine.setSelectionInfo(adRequestState.payload);
                    for (PlayerEventListener listener : this.listeners) {
                        listener.onTracksChanged(this.trackGroups, this.trackSelections);
                    }
                }
                return;
            case 4:
                // Only the reply to the last outstanding seek is applied, and arg1 nonzero also
                // notifies listeners. With two seeks pending, the first reply drops the count to 1
                // and is discarded; the second drops it to 0 and is applied.
                if (--this.pendingSeekCount == 0) {
                    this.timestampHolder = (TimestampHolder) message.obj;
                    if (message.arg1 != 0) {
                        for (PlayerEventListener listener : this.listeners) {
                            listener.onSeekProcessed();
                        }
                    }
                }
                return;
            case 5:
                // Position updates are ignored while any seek awaits its reply.
                if (this.pendingSeekCount == 0) {
                    this.timestampHolder = (TimestampHolder) message.obj;
                    for (PlayerEventListener listener : this.listeners) {
                        listener.onSeekProcessed();
                    }
                }
                return;
            case 6:
                ResultHolder resultHolder = (ResultHolder) message.obj;
                // resultHolder.code is subtracted from the pending seek count before deciding
                // whether to apply the timeline.
                this.pendingSeekCount -= resultHolder.code;
                if (this.pendingPrepareCount == 0) {
                    this.timeline = resultHolder.request;
                    this.manifest = resultHolder.value;
                    this.timestampHolder = resultHolder.source;
                    for (PlayerEventListener listener : this.listeners) {
                        listener.onTimelineChanged(this.timeline, this.manifest);
                    }
                }
                return;
            case 7:
                PlaybackParameters newMediaChunk = (PlaybackParameters) message.obj;
                // Listeners are told only when the new parameters differ by equals from the
                // current ones.
                if (!this.mediaChunk.equals(newMediaChunk)) {
                    this.mediaChunk = newMediaChunk;
                    for (PlayerEventListener listener : this.listeners) {
                        listener.onPlayerError(newMediaChunk);
                    }
                }
                return;
            case 8:
                AdRequestException adRequestException = (AdRequestException) message.obj;
                for (PlayerEventListener listener : this.listeners) {
                    listener.onMetadata(adRequestException);
                }
                return;
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public final long getBufferedPosition() {
        if (!this.timeline.isEmpty() && this.pendingSeekCount <= 0) {
            this.timeline.getPeriod(this.timestampHolder.count, this.period, false);
            return TimeUnits.usToMs(this.period.getDurationUs()) + TimeUnits.usToMs(this.timestampHolder.lastUpdateTime);
        }
        return this.maskingPositionMs;
    }
}

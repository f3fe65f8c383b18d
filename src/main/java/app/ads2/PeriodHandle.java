/*
 * Declares the callbacks a buffering policy receives on preparation, track selection, stop and
 * release, plus queries on whether to start playback or keep loading and which Allocator to use.
 */
package app.ads2;

import com.google.android.exoplayer2.upstream.Allocator;

/**
 * Interface only; implementations decide what shouldStartPlayback and shouldContinueLoading return.
 */
public interface PeriodHandle {
    boolean shouldStartPlayback(long bufferedDurationUs, boolean rebuffering);

    Allocator getAllocator();

    void onPrepared();

    void onReleased();

    void onStopped();

    void onTracksSelected(Renderer[] renderers, TrackGroupArray trackGroups, TrackSelectionArray trackSelections);

    boolean shouldContinueLoading(long bufferedDurationUs);
}

/*
 * Partial player base that implements convenience Player methods by delegating to abstract ones a
 * subclass supplies: current timeline, window index, buffered position, duration, and repeat and
 * shuffle modes. One Timeline.Window is reused for every window lookup instead of allocating a new
 * one per call.
 */
package media.player;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.util.Util;

public abstract class BasePlayer implements com.google.android.exoplayer2.Player {

    /**
     * Scratch window filled by Timeline.getWindow in getTimelineDuration; each lookup overwrites
     * its contents.
     */
    protected final Timeline.Window window;

    public BasePlayer() {
        window = new Timeline.Window();
    }

    /**
     * Returns the repeat mode with REPEAT_MODE_ONE (1) mapped to REPEAT_MODE_OFF (0), so next and
     * previous navigation moves to another window instead of staying on the current one.
     */
    private int getSafeWindowIndex() {
        int windowIndex = getRepeatMode();
        return windowIndex == 1 ? 0 : windowIndex;
    }

    @Override
    public final void seekTo(long positionMs) {
        seekTo(getCurrentWindowIndex(), positionMs);
    }

    public final long getTimelineDuration() {
        Timeline timeline = getCurrentTimeline();
        if (timeline.isEmpty()) {
            return C.TIME_UNSET;
        } else {
            return timeline.getWindow(getCurrentWindowIndex(), window).getDurationMs();
        }
    }

    @Override
    public final int getBufferedPercentage() {
        long position = getBufferedPosition();
        long duration = getDuration();
        // An unknown position or duration reports 0 percent.
        if (position == C.TIME_UNSET || duration == C.TIME_UNSET) {
            return 0;
        } else if (duration == 0) {
            return 100;
        } else {
            // Example: 30000 ms buffered of 120000 ms gives 3000000 / 120000 = 25; the product is
            // formed as a long before the int cast, and the result is clamped to 0..100.
            return Util.constrainValue((int) (position * 100 / duration), 0, 100);
        }
    }

    @Override
    public final int getNextWindowIndex() {
        Timeline timeline = getCurrentTimeline();
        // An empty timeline yields -1, as does the timeline when no adjacent window exists.
        return timeline.isEmpty() ? -1
                : timeline.getNextWindowIndex(getCurrentWindowIndex(), getSafeWindowIndex(), getShuffleModeEnabled());
    }

    @Override
    public final int getPreviousWindowIndex() {
        Timeline timeline = getCurrentTimeline();
        return timeline.isEmpty() ? -1
                : timeline.getPreviousWindowIndex(getCurrentWindowIndex(), getSafeWindowIndex(), getShuffleModeEnabled());
    }

    @Override
    public final void stop() {
        // Delegates with false, meaning the player's state is not reset.
        stop(false);
    }
}

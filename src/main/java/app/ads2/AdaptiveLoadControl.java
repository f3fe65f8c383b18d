/*
 * Decides when a media player should keep loading and when it may start playing, using
 * buffered-duration thresholds and a target byte size computed from the selected tracks.
 * onTracksSelected sets that byte target on the allocator. shouldContinueLoading compares the
 * buffered duration with the min and max thresholds and the allocator's usage with the target.
 * onPrepared, onStopped and onReleased clear the target and the loading flag. Durations arrive in
 * milliseconds and are stored in microseconds. The setters and both decision methods are
 * synchronized, so thresholds can be changed while the player keeps querying.
 */
package app.ads2;

import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DefaultAllocator;

public final class AdaptiveLoadControl implements PeriodHandle {

  private final DefaultAllocator allocator;

  private long minBufferUs;

  private long maxBufferUs;

  private long playbackUs;

  private long playbackAfterRebufferUs;

  private int bufferSizeBytes;

  private boolean isLoading;

  private AdaptiveLoadControl(
      int minBufferMs,
      int maxBufferMs,
      long playbackBufferMs,
      long rebufferMs) {

    // Passing true for trimOnReset lets reset() trim the allocator's memory, and each individual
    // allocation is 65536 bytes.
    allocator = new DefaultAllocator(/* trimOnReset= */ true, 65536);
    // Multiplying by 1000L widens to long before multiplying, so large millisecond values cannot
    // overflow int; for example, 15000 ms becomes 15,000,000 µs.
    this.minBufferUs = minBufferMs * 1000L;
    this.maxBufferUs = maxBufferMs * 1000L;
    this.playbackUs = playbackBufferMs * 1000L;
    this.playbackAfterRebufferUs = rebufferMs * 1000L;
  }

  AdaptiveLoadControl() {
    // The defaults are a 15 s minimum, a 30 s maximum, 2.5 s of buffer before the first playback
    // and 5 s after a rebuffer.
    this(15000, 30000, 2500, 5000);
  }

  public final synchronized void setMinBufferMs(int minBufferMs) {
    this.minBufferUs = minBufferMs * 1000L;
  }

  public final synchronized void setMaxBufferMs(int maxBufferMs) {
    this.maxBufferUs = maxBufferMs * 1000L;
  }

  public final synchronized void setPlaybackMs(int playbackBufferMs) {
    this.playbackUs = playbackBufferMs * 1000L;
  }

  public final synchronized void setPlaybackAfterRebufferMs(int playbackAfterRebufferMs) {
    this.playbackAfterRebufferUs = playbackAfterRebufferMs * 1000L;
  }

  @Override
  public final Allocator getAllocator() {
    return allocator;
  }

  @Override
  public final void onPrepared() {
    resetState(/* resetAllocator= */ true);
  }

  @Override
  public final void onTracksSelected(
      Renderer[] renderers, TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    // The target is rebuilt from zero on each selection, and track selection i is paired with
    // renderer i.
    bufferSizeBytes = 0;
    for (int i = 0; i < renderers.length; i++) {
      if (trackSelections.get(i) != null) {
        bufferSizeBytes += Util.getTrackBufferSize(renderers[i].getSerializedSize());
      }
    }
    allocator.setTargetBufferSize(bufferSizeBytes);
  }

  @Override
  public final void onStopped() {
    resetState(/* resetAllocator= */ true);
  }

  @Override
  public final void onReleased() {
    resetState(/* resetAllocator= */ false);
  }

  @Override
  public final synchronized boolean shouldContinueLoading(long bufferedDurationUs) {
    int bufferTimeState;
    // This applies hysteresis. With the defaults, 10 s buffered always loads, 35 s never loads,
    // and 20 s keeps loading only if the previous call returned true and the allocated bytes are
    // still under the target. Otherwise, loading waits until the buffer drops below 15 s.
    if (bufferedDurationUs > maxBufferUs) {
      bufferTimeState = 0;
    } else if (bufferedDurationUs < minBufferUs) {
      bufferTimeState = 2;
    } else {
      bufferTimeState = 1;
    }
    // After a reset the target is 0, so this is true and the middle band stops loading.
    boolean targetBufferSizeReached =
        allocator.getTotalBytesAllocated() >= bufferSizeBytes;
    boolean wasBuffering = isLoading;
    isLoading =
        bufferTimeState == 2
            || (bufferTimeState == 1 && wasBuffering && !targetBufferSizeReached);
    return isLoading;
  }

  @Override
  public final synchronized boolean shouldStartPlayback(
      long bufferedDurationUs, boolean rebuffering) {
    long minBufferDurationUs = rebuffering ? playbackAfterRebufferUs : playbackUs;
    // A threshold of zero or less starts playback at once; with the defaults, a rebuffer waits for
    // 5 s instead of 2.5 s.
    return minBufferDurationUs <= 0
        || bufferedDurationUs >= minBufferDurationUs;
  }

  /**
   * onReleased passes false, so release clears the counters but leaves the allocator untouched.
   */
  private void resetState(boolean resetAllocator) {
    bufferSizeBytes = 0;
    isLoading = false;
    if (resetAllocator) {
      allocator.reset();
    }
  }
}

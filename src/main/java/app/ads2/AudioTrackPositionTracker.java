package app.ads2;

import android.media.AudioTrack;
import android.os.SystemClock;
import com.google.android.exoplayer2.C;

/** Tracks the progression of a played back stream position based on the audio track's position. */
class AudioTrackPositionTracker {

  protected android.media.AudioTrack audioTrack;

  private long stopPosition;

  private boolean isPassthrough;

  private int sampleRate;

  private long lastRawPosition;

  private long wrapOffset;

  private long wrapCount;

  private long pauseTime;

  private long positionAtPause;

  /** @param audioTrack The audio track to inspect for position. */
  public void setAudioTrack(AudioTrack audioTrack, boolean isPassthrough) {
    this.audioTrack = audioTrack;
    this.isPassthrough = isPassthrough;
    // This value marks "not stopped"; stopAt replaces it with a time in microseconds. The wrap
    // counters reset so positions from an earlier track do not carry over.
    pauseTime = C.TIME_UNSET;
    this.lastRawPosition = 0;
    this.wrapCount = 0;
    this.wrapOffset = 0;
    if (audioTrack != null) {
      // With a null track, sampleRate keeps its old value. getPlaybackPositionUs divides by it, so
      // it must be nonzero by then.
      this.sampleRate = audioTrack.getSampleRate();
    }
  }

  public final long getPlaybackPositionUs() {
    long playbackPositionFrames = getPlaybackPositionFrames();
    // Multiplying before dividing keeps precision: 22050 frames at 44100 Hz gives 500000 us.
    long rate = playbackPositionFrames * 1000000;

    return rate / sampleRate;
  }

  /**
   * Returns the playback position in the stream starting at zero, in frames.
   */
  public final long getPlaybackPositionFrames() {
    long rawPlaybackHeadPosition;
    long startPosition;
    if (pauseTime != C.TIME_UNSET) {
      // After stopAt, extrapolate from the elapsed time, capped at the stop position.
      long framesSinceStop =
          (SystemClock.elapsedRealtime() * 1000 - pauseTime) * sampleRate / 1000000;
      return Math.min(stopPosition, positionAtPause + framesSinceStop);
    }
    int state = audioTrack.getPlayState();
    if (state == AudioTrack.PLAYSTATE_STOPPED) {

      // A track that is stopped without stopAt reports position 0.
      return 0;
    }
    // The mask reads the head position as unsigned, so -1 becomes 4294967295.
    rawPlaybackHeadPosition = 0xFFFFFFFFL & audioTrack.getPlaybackHeadPosition();
    if (isPassthrough) {

      // In passthrough mode, a paused head reading of 0 is offset by the last raw position so the
      // reported position does not jump back.
      if (state == AudioTrack.PLAYSTATE_PAUSED && rawPlaybackHeadPosition == 0) {
        wrapOffset = lastRawPosition;
      }
      rawPlaybackHeadPosition += wrapOffset;
    }
    // The head position is an unsigned 32-bit value; count wraparounds.
    if (lastRawPosition > rawPlaybackHeadPosition) {
      wrapCount++;
    }
    lastRawPosition = rawPlaybackHeadPosition;
    // For example, wrapCount 1 with raw position 10 gives 4294967306.
    startPosition = wrapCount << 32;
    return rawPlaybackHeadPosition + startPosition;
  }

  /**
   * Pauses the track unless it has been stopped with {@link #stopAt(long)}.
   */
  public final void pausePlayback() {
    // Once stopAt has run, pausing does nothing.
    if (pauseTime != C.TIME_UNSET) {
      return;
    }

    audioTrack.pause();
  }

  /**
   * Stops the track, recording the current position so that the reported position keeps advancing
   * up to the given position in frames.
   */
  public final void stopAt(long positionFrames) {
    // The position must be read before pauseTime is set and before stop(). Otherwise the read
    // would take the extrapolation branch or return 0 for a stopped track.
    positionAtPause = getPlaybackPositionFrames();
    pauseTime = SystemClock.elapsedRealtime() * 1000;
    this.stopPosition = positionFrames;
    audioTrack.stop();
  }

  /**
   * @return Whether the audio timestamp should be preferred to the playback head position.
   */
  public boolean usesTimestamp() {
    // The timestamp getters here always throw, so callers must check this first.
    return false;
  }

  public long getTimestampPositionUs() {
    throw new UnsupportedOperationException();
  }

  public long getTimestampPositionFrames() {
    throw new UnsupportedOperationException();
  }
}

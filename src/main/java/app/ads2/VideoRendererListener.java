package app.ads2;

import android.view.Surface;

import com.google.android.exoplayer2.decoder.DecoderCounters;

/**
 * Listener for video renderer events.
 */
public interface VideoRendererListener {

  void onBytesLoaded(String streamType, long loadDuration, long loadSize);

  void onVideoInputFormatChanged(DecoderCounters format);

  void onAudioInputFormatChanged(DecoderCounters format);

  void onSurfaceUpdated(Surface surface);

  /**
   * Reports a number of dropped frames and the time over which they were dropped.
   */
  void onDroppedFrames(int droppedFrames, long elapsedMs);

  /**
   * Width and height are ints; the pixel shape is passed separately as pixelWidthHeightRatio.
   */
  void onVideoSizeChanged(
      int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

  void onMetadataChanged(MediaTrackFormat metadata);

}

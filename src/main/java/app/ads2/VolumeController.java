package app.ads2;

import android.content.Context;
import android.media.AudioManager;

/**
 * Holds app volume and mute state.
 */
public final class VolumeController {
  private static final float MUTED_VOLUME = 0.0f;
  private static final float DEFAULT_VOLUME = 1.0f;

  private boolean muted = false;
  private float volume = DEFAULT_VOLUME;

  /**
   * Gets system volume ratio of device.
   *
   * @param context Context to get AUDIO_SERVICE.
   * @return Returns system volume ratio of this device. If fails, returns muted volume.
   */
  public static float getSystemVolumeRatio(Context context) {
    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    if (audioManager == null) {
      return MUTED_VOLUME;
    }
    int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    // A zero maximum would divide by zero, so it counts as muted. With volume 7 of max 15 the
    // ratio is about 0.47.
    if (maxVolume == 0) {
      return MUTED_VOLUME;
    } else {
      return (float) volume / maxVolume;
    }
  }

  private boolean isVolumeSet() {
    float volume;
    // This lock is reentrant, so the call from the synchronized getVolume does not block.
    synchronized (this) {
      volume = this.volume;
    }
    // Any non-negative volume counts as set. A negative value or NaN makes getVolume fall back to
    // 1.0.
    return volume >= MUTED_VOLUME;
  }

  public synchronized void setMuted(boolean muted) {
    this.muted = muted;
  }

  public synchronized void setVolume(float volume) {
    this.volume = volume;
  }

  public synchronized float getVolume() {
    if (isVolumeSet()) {
      return volume;
    } else {
      return DEFAULT_VOLUME;
    }
  }

  public synchronized boolean isMuted() {
    return this.muted;
  }
}

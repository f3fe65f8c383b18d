package app.ads2;

import com.google.android.exoplayer2.decoder.DecoderCounters;

/**
 * Carries a DecoderCounters value so it can be delivered later. When run, it passes the value to
 * the owner's listener through onVideoInputFormatChanged.
 */
final class DispatchRunnable implements Runnable {
  private final DecoderCounters signal;
  private final VideoEventDispatcher owner;

  DispatchRunnable(VideoEventDispatcher owner, DecoderCounters signal) {
    this.owner = owner;
    this.signal = signal;
  }

  @Override
  public final void run() {
    owner.listener.onVideoInputFormatChanged(signal);
  }
}

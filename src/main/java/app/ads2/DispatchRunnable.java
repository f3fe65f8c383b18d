package app.ads2;

/**
 * Delivers decoder stats to the owner's listener on whatever thread runs this.
 */
final class DispatchRunnable implements Runnable {
  private final DecoderStats signal;
  private final VideoEventDispatcher owner;

  DispatchRunnable(VideoEventDispatcher owner, DecoderStats signal) {
    this.owner = owner;
    this.signal = signal;
  }

  @Override
  public final void run() {
    owner.listener.onDecoderStats(signal);
  }
}

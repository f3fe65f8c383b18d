package app.ads2;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Base for sources that deliver signals asynchronously.
 */
public abstract class SignalSource2 {
  /** Returns a future of the loaded signals. */
  public abstract ListenableFuture<SignalParams> loadSignals();
}

package app.ads2;

import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.Executor;

/**
 * A {@link ListenableFuture} that forwards listener registration to its delegate.
 */
public abstract class ForwardingFuture<V> extends ForwardingFuture2<V>
        implements ListenableFuture<V> {
  protected ForwardingFuture() {}

  protected abstract ListenableFuture<? extends V> delegate2();

  @Override
  public void addListener(Runnable listener, Executor exec) {
    // Listeners are attached to the delegate, so they run when the delegate completes.
    delegate2().addListener(listener, exec);
  }
}

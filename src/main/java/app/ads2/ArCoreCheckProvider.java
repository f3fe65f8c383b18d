/*
 * Produces a bundle signal future that is gated by the arCoreEnabled flag in global storage. When
 * the flag is on, a request handle is given to a BooleanFalseCallback invoked with false. The
 * handle is then wrapped with a 200 ms timeout on the scheduler, mapped through
 * ArCoreCheckTransformer, and has failures routed to NullOnFailure on the executor. When the flag
 * is off, the future already holds null.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.internal.ads.q0;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class ArCoreCheckProvider implements FutureSupplier<BundleSignalWriter2> {

  private final Context context;
  private final ScheduledExecutorService scheduler;
  private final Executor executor;

  public ArCoreCheckProvider(Context context, ScheduledExecutorService scheduler,
      Executor executor) {
    this.context = context;
    this.scheduler = scheduler;
    this.executor = executor;
  }

  @Override
  public final ListenableFuture<BundleSignalWriter2> getResultFuture() {
    FlagDefinition<Boolean> key = AdFlags.arCoreEnabled;
    if (GlobalServices.getStorage().get(key).booleanValue()) {
      RequestHandle<Boolean> arCoreState = new RequestHandle<>();
      try {
        BooleanFalseCallback callback = new BooleanFalseCallback(arCoreState);
        // If building or invoking the callback throws, a warning is logged and the handle is set
        // to false directly, so it still gets a value.
        callback.onResult(false);
      } catch (Throwable e) {
        AdLog.warn("ArCoreApk is not ready.");
        arCoreState.set(Boolean.FALSE);
      }
      // The state is passed with 200 ms and the scheduler, then mapped by ArCoreCheckTransformer. Any
      // Throwable goes to NullOnFailure.INSTANCE, all on executor.
      return q0.OooOO0(
          q0.OooOO0O(
              Futures.withTimeout(
                  arCoreState, 200L, TimeUnit.MILLISECONDS, scheduler),
              new ArCoreCheckTransformer(this),
              executor),
          Throwable.class, NullOnFailure.INSTANCE, executor);
    }
    // With the flag off, callers get an already-completed future holding null.
    return Futures.immediateFuture(null);
  }
}

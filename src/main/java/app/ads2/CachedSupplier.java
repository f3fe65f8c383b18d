/*
 * Caches the future from a delegate supplier for a fixed time. Each call reuses the stored entry
 * until it reports itself expired; then the delegate is asked again and the new entry replaces the
 * old one.
 */
package app.ads2;

import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.atomic.AtomicReference;

public final class CachedSupplier<S extends BundleWriter>  implements FutureSupplier<S> {

   private final AtomicReference<TimedEntry<S>> cache = new AtomicReference<>();
   private final com.google.android.gms.common.util.Clock clock;
   private final FutureSupplier<S> delegate;
   private final long durationMillis;

   public CachedSupplier(FutureSupplier<S> delegate, long durationMillis, com.google.android.gms.common.util.Clock clock) {
      this.clock = clock;
      this.delegate = delegate;
      this.durationMillis = durationMillis;
   }

   @Override
   public ListenableFuture<S> getResultFuture() {
      TimedEntry<S> cachedValue = cache.get();
      // This covers the first call, when nothing is cached yet, and any later call after expiry.
      // With durationMillis 5000, calls inside that window get the same future object.
      if (cachedValue == null || cachedValue.isExpired()) {
         cachedValue = new TimedEntry<>(delegate.getResultFuture(), durationMillis, clock);
         cache.set(cachedValue);
      }
      return cachedValue.future;
   }
}

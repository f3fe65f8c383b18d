/*
 * Collects signals from every adapter listed for this signal id and request, but only while a
 * storage flag allows it. getResultFuture asks clockProvider for a map from adapter key to request
 * bundles. For each key it creates and fetches the adapter from adapterCache and calls
 * collectSignals with a JsonSignalListener that holds a fresh RequestHandle. Each per-adapter
 * future is capped by a timeout on scheduledExecutor, and its errors go to an AdapterErrorHandler;
 * once all have completed, a JsonResultsCollector builds the result. When the flag is off, the
 * future holds null.
 */
package app.ads2;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListeningExecutorService;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.ads.l0;
import com.google.android.gms.internal.ads.q0;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.common.util.concurrent.ListenableFuture;

public final class AdSignalsCallable implements FutureSupplier<RtbBundleFiller> {
   private final ListeningExecutorService executor;
   private final ScheduledExecutorService scheduledExecutor;
   private String signalId;
   private final ClockProvider clockProvider;
   private final Context context;
   private final AdRequestSnapshot adRequestSnapshot;
   private final RtbAdapterCache adapterCache;

   public AdSignalsCallable(ListeningExecutorService executor, ScheduledExecutorService scheduledExecutor, String signalId, ClockProvider clockProvider, Context context, AdRequestSnapshot adRequestSnapshot, RtbAdapterCache adapterCache) {
      this.executor = executor;
      this.scheduledExecutor = scheduledExecutor;
      this.signalId = signalId;
      this.clockProvider = clockProvider;
      this.context = context;
      this.adRequestSnapshot = adRequestSnapshot;
      this.adapterCache = adapterCache;
   }

   @Override
   public final ListenableFuture<RtbBundleFiller> getResultFuture() {
      if (GlobalServices.getStorage().get(AdFlags.adapterSignalsEnabled)) {
         return q0.OooO0Oo(() -> {
            // The map is keyed by adapter key, and each list holds request bundles; only the first
            // bundle of each list is passed to collectSignals.
            Map<String, List<Bundle>> requests = this.clockProvider.getSignalRequests(this.signalId, this.adRequestSnapshot.requestId);
            List futures = new ArrayList<>();
            for (Map.Entry<String, List<Bundle>> entry : requests.entrySet()) {
               String key = entry.getKey();
               List value = entry.getValue();
               Bundle extras = this.adRequestSnapshot.adRequestInfo.publisherExtras;
               // Each adapter gets the sub-bundle of the publisher extras stored under its own
               // key, or null when there are no publisher extras or no entry for that key.
               Bundle adapterExtras = extras != null ? extras.getBundle(key) : null;
               l0 signalFuture = l0.from(q0.OooO0Oo(() -> {
                  RequestHandle<JSONObject> handler = new RequestHandle<>();
                  this.adapterCache.createAdapter(key);
                  AdLoaderInterface adapter = this.adapterCache.getAdapter(key);
                  // getClass() throws a NullPointerException if the cache returned no adapter for
                  // this key, so collectSignals is never reached with a null adapter.
                  adapter.getClass();
                  JsonSignalListener callback = new JsonSignalListener(key, adapter, handler);
                  // An empty request list throws IndexOutOfBoundsException at value.get(0). The
                  // same RequestHandle that the callback holds is returned right after this call.
                  adapter.collectSignals(ObjectWrapper.wrap(this.context), this.signalId, adapterExtras, (Bundle)value.get(0), this.adRequestSnapshot.responseInfo, callback);
                  return handler;
               }, this.executor));
               // The timeout is read from storage on each pass of the loop, so every adapter gets
               // the value that is current when its future is set up.
               long timeout = GlobalServices.getStorage().get(AdFlags.adapterSignalsTimeoutMillis);
               // Errors are handed to an AdapterErrorHandler bound to this key, so a failure
               // is traced to its adapter.
               futures.add(signalFuture.withTimeout(timeout, TimeUnit.MILLISECONDS, this.scheduledExecutor)
                     .catching(Throwable.class, new AdapterErrorHandler(key), this.executor));
            }

            // JsonResultsCollector is given every per-adapter future, in the map's iteration
            // order.
            return Futures.whenAllComplete(futures).call(new JsonResultsCollector(futures), this.executor);
         }, this.executor);
      }
      // With the flag off, no adapter is asked and the future completes with null, so consumers
      // must accept a null RtbBundleFiller.
      return Futures.immediateFuture(null);
   }
}

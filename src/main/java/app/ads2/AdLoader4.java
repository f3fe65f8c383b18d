/*
 * Builds a request component from the factory, keeps it for getRequestComponent, and starts an ad
 * fetch through the component's fetcher. The fetch reads from cache when the params carry an ad
 * response and otherwise fetches the default. The resulting future then goes through
 * LoadedResponseHandler and FailureHandler, both run on a direct executor that shares one
 * AdHolder.
 */
package app.ads2;

import com.google.android.gms.internal.ads.l0;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import java.util.concurrent.Executor;

public final class AdLoader4<R extends RequestComponent<AdT>, AdT extends BaseAdapter> implements RequestExecutor {
   private final Executor executor = MoreExecutors.directExecutor();
   /**
    * Null until the first executeRequest; each later call overwrites it.
    */
   private R result;

   @Override
   public final Object getRequestComponent() {
      return this.result;
   }

   @Override
   public final ListenableFuture executeRequest(ResultHolder3 params, RequestComponentFactory factory) {
      RequestComponentBuilder builder = factory.create(params.adMarker);
      builder.withRequestConfig(new RequestSettings(true));
      R component = (R)builder.build();
      this.result = component;
      CachedFetcher<AdT> fetcher = component.getFetcher();
      AdHolder<AdT> holder = new AdHolder<AdT>();
      AdResponseParcel response = params.adResponse;
      ListenableFuture future;
      if (response != null) {
         future = fetcher.fetchFromCache(response);
      } else {
         future = fetcher.fetchDefault();
      }

      return l0.from(future).transformAsync(new LoadedResponseHandler(this, holder, fetcher), this.executor).transform(new FailureHandler(holder), this.executor);
   }
}

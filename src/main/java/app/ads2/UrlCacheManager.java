package app.ads2;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListeningExecutorService;
import android.os.Binder;

import com.google.common.util.concurrent.ListenableFuture;
import java.io.InputStream;
import java.util.concurrent.ExecutionException;

import ads.search.AdServiceLocator;

/**
 * Loads and removes URL cache entries, falling back to the URL fetch service.
 */
public final class UrlCacheManager {
  private final CacheStore cache;
  private final ListeningExecutorService scheduler;



  private final ValueProvider2<ValueProvider2Result> poolProvider;

  public UrlCacheManager(
      ListeningExecutorService scheduler,
      CacheStore urlCache,
      ValueProvider2<ValueProvider2Result> poolProvider) {
    this.scheduler = scheduler;
    this.cache = urlCache;
    this.poolProvider = poolProvider;
  }

  /**
   * Cache and network paths share one converter, so both yield the same result type.
   */
  private final <RetT> ListenableFuture<RetT> fetchWithFallback(
      AdResponseParcel adResponse,
      ResultInvoker<InputStream> getFromCache,
      ResultInvoker<InputStream> fetchFromNetwork,
      Interceptor<InputStream, RetT> converter) {
    String id = adResponse.adUnitId;
    AdServiceLocator.getScreenState();

    // getFromCache is invoked only when isUrlAllowed is false; otherwise the cache is never
    // touched.
    boolean isUrlAllowed = ScreenState.isUrlAllowed(id);
    // When the cache is skipped, the failure is caught below and the fetch service is used.
    ListenableFuture<InputStream> maybeStream =
        isUrlAllowed
            ? Futures.immediateFailedFuture(new SizedBuffer(IntConstantsFive.ONE))
            : com.google.android.gms.internal.ads.q0.OooOO0(
                getFromCache.invoke(adResponse), ExecutionException.class, ExecutionFallback.INSTANCE, scheduler);
    // fetchFromNetwork is invoked only from the handler registered for SizedBuffer, and its stream
    // goes through the same converter on the scheduler.
    return com.google.android.gms.internal.ads.l0.from(maybeStream)
        .transformAsync(converter, scheduler)
        .catchingAsync(SizedBuffer.class, (notCached) -> com.google.android.gms.internal.ads.q0.OooOO0o(fetchFromNetwork.invoke(adResponse), converter, scheduler), scheduler);
  }

  /**
   * Loads the given {@code adResponse} from the cache, or from the fetch service if the cache is
   * skipped.
   */
  public final ListenableFuture<AdResponseParcel> load(AdResponseParcel adResponse) {
    JsonStreamParser converter = new JsonStreamParser(adResponse);
    final CacheStore cacheStore = cache;
    // Fails at once with NullPointerException if cache is null, before any future is built.
    cacheStore.getClass();
    // Binder.getCallingUid() is read when load is called, before the network lambda runs.
    final int callingUid = Binder.getCallingUid();
    return fetchWithFallback(adResponse, AdRequestAdapter.wrap(cacheStore), (AdResponseParcel request) -> poolProvider.get().handleRequest(request, callingUid), converter);
  }

  /**
   * Removes this {@code adResponse} from the cache and deletes the entry in the cache pool based on
   * its debugInfo.
   */
  public final ListenableFuture<Void> removeUrl(AdResponseParcel adResponse) {
    // A missing or empty debugInfo returns before the cache or the fetch service is touched.
    if (AdUtils2.isNullOrEmpty(adResponse.debugInfo)) {
      return Futures.immediateFailedFuture(new AdsException(IntConstantsFive.TWO, "Pool key missing from removeUrl call."));
    }

    Interceptor converter = EmptyStreamConverter.INSTANCE;
    // debugInfo is the pool key for removal from both the cache and the fetch service.
    return fetchWithFallback(
        adResponse,
            (AdResponseParcel request) -> cache.removeEntry(request.debugInfo),
            (AdResponseParcel request) -> poolProvider.get().removeUrl(request.debugInfo),
        converter);
  }
}

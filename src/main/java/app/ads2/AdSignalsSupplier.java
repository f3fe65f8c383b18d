/*
 * Builds the signal future for one ad unit by starting up to two fetches on the injected
 * AsyncStringFetcher and joining them. The primary fetch runs only when AdFlags.asyncFetchFlag is
 * true in GlobalServices storage, so the join step always receives two futures.
 */
package app.ads2;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;

/**
 * FutureSupplier for the DoritosBundleAppender.
 */
public final class AdSignalsSupplier implements FutureSupplier<DoritosBundleAppender> {

  private AsyncStringFetcher requestBuilder;
  private ListeningExecutorService configProvider;
  private String adUnitId;

  public AdSignalsSupplier(AsyncStringFetcher requestBuilder,
      ListeningExecutorService configProvider, String adUnitId) {
    this.requestBuilder = requestBuilder;
    this.configProvider = configProvider;
    this.adUnitId = adUnitId;
  }

  @Override
  public final ListenableFuture<DoritosBundleAppender> getResultFuture() {
    new RequestHandle<>();

    // When the flag is off, this already-completed future holding null takes the primary fetch's
    // place.
    ListenableFuture future = Futures.immediateFuture(null);
    if (GlobalServices.getStorage().get(AdFlags.asyncFetchFlag).booleanValue()) {
      future = this.requestBuilder.fetch(adUnitId);
    }

    ListenableFuture<String> advertisingIdSignalsFuture =
        this.requestBuilder.fetchAlternate(adUnitId);

    // Both futures are combined once they have completed.
    return Futures.whenAllComplete(future, advertisingIdSignalsFuture)
        .call(new FutureJoinCallable(future, advertisingIdSignalsFuture),
            ThreadPools.defaultExecutor);
  }
}

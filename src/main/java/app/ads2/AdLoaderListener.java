/*
 * Generic callback contract for ad loading: start a load on given executors, then receive either
 * the loaded holder or the failure.
 */
package app.ads2;

import com.google.common.util.concurrent.ListenableFuture;

public interface AdLoaderListener<AdT extends BaseAdapter> {
  void onAdLoaded(AdHolder<AdT> adHolder);

  void onLoadFailed(Throwable throwable);

  ListenableFuture<AdHolder<AdT>> loadAd(ExecutorProvider8 executorProvider8);
}

/*
 * Gathers BundleWriter futures from a set of producers. Once every future has finished,
 * successfully or not, it hands the futures and the base value to a WriterApplier, which runs on
 * the given executor. The returned future carries the result of that call. When verbose logging is
 * on, a timing listener is also attached to each producer future.
 */
package app.ads2;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

import ads.search.AdServiceLocator;

/** Provides a central location for merging producer values. */
public final class ProducerCollector<T> {

  private final Executor executor;
  private final Set<FutureSupplier<? extends BundleWriter<T>>> producers;

  public ProducerCollector(
      Executor executor,
      Set<FutureSupplier<? extends BundleWriter<T>>> producers) {
    this.executor = executor;
    this.producers = producers;
  }

  /**
   * Each producer is asked for its future once per call. With an empty producer set, the applier
   * runs without waiting on anything.
   */
  public final ListenableFuture<T> produceAll(T base) {
    List<ListenableFuture<? extends BundleWriter<T>>> producerFutures =
        new ArrayList<>(this.producers.size());
    for (FutureSupplier<? extends BundleWriter<T>> producer : this.producers) {
      ListenableFuture<? extends BundleWriter<T>> producerFuture = producer.getResultFuture();
      // Timing runs only with verbose logging. The start time is taken after getResultFuture() returns, so
      // it excludes the call itself.
      if (LogFlags.verboseEnabled.get()) {
        long startMillis = AdServiceLocator.getClock().currentTimeMillis();
        producerFuture.addListener(
            new SignalTimingRunnable(producer, startMillis),
            ThreadPools.mainExecutor);
      }
      producerFutures.add(producerFuture);
    }
    return Futures
        .whenAllComplete(producerFutures)
        .call(
            new WriterApplier(producerFutures, base),
            this.executor);
  }
}

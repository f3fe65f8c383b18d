/*
 * Builds a FutureChain that continues only after every future in the given list has completed,
 * whether it succeeded or failed. build() makes two futures from one whenAllComplete combiner. One
 * only marks completion and runs on the default pool, and the other runs the caller's callable on
 * the sequence builder's future factory. Both are handed to the chain together with the tag and
 * the source futures.
 */
package app.ads2;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.List;
import java.util.concurrent.Callable;

public final class TaskChainBuilder {

  private final AdSequenceBuilder sequenceBuilder;
  private final Object tag;

  private final List<ListenableFuture<?>> futures;

  /**
   * The futures list is kept as given and read when build() runs.
   */
  TaskChainBuilder(AdSequenceBuilder sequenceBuilder, Object tag, List futures) {
    this.sequenceBuilder = sequenceBuilder;
    this.tag = tag;
    this.futures = futures;
  }

  public final <O> FutureChain<O> build(Callable<O> callable) {
    Futures.FutureCombiner combiner =
        Futures.whenAllComplete(futures);
    ListenableFuture allDone = combiner.call(NullCallable.INSTANCE, ThreadPools.defaultExecutor);
    FutureChain<O> pair =
        new FutureChain<>(
            sequenceBuilder,
            tag,
            null,
            allDone,
            futures,
            combiner.call(callable, sequenceBuilder.futureFactory), null);
    return pair;
  }
}

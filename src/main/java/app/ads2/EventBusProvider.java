/*
 * Assembles a new AdEventDispatcher on each get() call from an AdEventDispatcher2, a set of
 * executor-bound ResultListeners and an Executor. Each comes from its own injected provider.
 * Instances come from create, since the constructor is private.
 */
package app.ads2;

import java.util.Set;
import java.util.concurrent.Executor;

public final class EventBusProvider implements Provider3 {

  private final Provider2<AdEventDispatcher2> kwProvider;
  private final Provider2<Set<ExecutorBinding<ResultListener>>> listenersProvider;
  private final Provider2<Executor> executorProvider;

  private EventBusProvider(
      Provider2<AdEventDispatcher2> kwProvider,
      Provider2<Set<ExecutorBinding<ResultListener>>> listenersProvider,
      Provider2<Executor> executorProvider) {
    this.kwProvider = kwProvider;
    this.listenersProvider = listenersProvider;
    this.executorProvider = executorProvider;
  }

  public static EventBusProvider create(
      Provider2<AdEventDispatcher2> kwProvider,
      Provider2<Set<ExecutorBinding<ResultListener>>> listenersProvider,
      Provider2<Executor> executorProvider) {
    return new EventBusProvider(kwProvider, listenersProvider, executorProvider);
  }

  @Override
  public final Object get() {
    // All three providers are asked once per get(), in this order, before the dispatcher is built,
    // and nothing is cached between calls.
    AdEventDispatcher2 kw = kwProvider.get();
    Set<ExecutorBinding<ResultListener>> listeners = listenersProvider.get();
    Executor executor = executorProvider.get();
    return new AdEventDispatcher(kw, listeners, executor);
  }
}

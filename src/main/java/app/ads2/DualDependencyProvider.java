/*
 * Provider that, on each get, takes a ProcessorHelper and a ListeningExecutorService from two
 * injected providers and builds a new AsyncProcessor from them. Instances come only from the
 * static create, since the constructor is private.
 */
package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;

public final class DualDependencyProvider implements Provider3 {
  private final Provider2<ProcessorHelper> firstProvider;
  private final Provider2<ListeningExecutorService> executorProvider;

  private DualDependencyProvider(
      Provider2<ProcessorHelper> firstProvider, Provider2<ListeningExecutorService> executorProvider) {
    this.firstProvider = firstProvider;
    this.executorProvider = executorProvider;
  }

  public static DualDependencyProvider create(
      Provider2<ProcessorHelper> firstProvider, Provider2<ListeningExecutorService> executorProvider) {
    return new DualDependencyProvider(firstProvider, executorProvider);
  }

  @Override public final Object get() {
    // Both providers are queried on every call; nothing is cached here.
    ProcessorHelper processorHelper = firstProvider.get();
    ListeningExecutorService executor = executorProvider.get();
    return new AsyncProcessor(processorHelper, executor);
  }
}

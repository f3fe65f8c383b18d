/*
 * Supplies a new AdLoadService each time get is called, built from five providers that are held
 * since creation. The static create method is the only way to build the factory. It stores the
 * providers without calling them. They are queried only when get runs, once each, in this order:
 * snapshot, stream loader, executor, scheduled executor, counter. Whether the values they return
 * are shared or fresh depends on each provider.
 */
package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;
import java.util.concurrent.ScheduledExecutorService;

public final class ServiceFactory5 implements Provider3 {
  private final Provider2<AdRequestSnapshot> snapshotProvider;
  private final Provider2<StreamLoader> streamLoaderProvider;
  private final Provider2<ListeningExecutorService> executorProvider;
  private final Provider2<ScheduledExecutorService> scheduledExecutorProvider;
  private final Provider2<SynchronizedCounter> counterProvider;

  private ServiceFactory5(
      Provider2<AdRequestSnapshot> snapshotProvider,
      Provider2<StreamLoader> streamLoaderProvider,
      Provider2<ListeningExecutorService> executorProvider,
      Provider2<ScheduledExecutorService> scheduledExecutorProvider,
      Provider2<SynchronizedCounter> counterProvider) {
    this.snapshotProvider = snapshotProvider;
    this.streamLoaderProvider = streamLoaderProvider;
    this.executorProvider = executorProvider;
    this.scheduledExecutorProvider = scheduledExecutorProvider;
    this.counterProvider = counterProvider;
  }

  public static ServiceFactory5 create(
      Provider2<AdRequestSnapshot> snapshotProvider,
      Provider2<StreamLoader> streamLoaderProvider,
      Provider2<ListeningExecutorService> executorProvider,
      Provider2<ScheduledExecutorService> scheduledExecutorProvider,
      Provider2<SynchronizedCounter> counterProvider) {
    return new ServiceFactory5(
        snapshotProvider,
        streamLoaderProvider,
        executorProvider,
        scheduledExecutorProvider,
        counterProvider);
  }

  @Override
  public final Object get() {
    // Arguments are evaluated left to right, so a provider that throws stops the later providers
    // from being called, and no service is built.
    return new AdLoadService(
        this.snapshotProvider.get(),
        this.streamLoaderProvider.get(),
        this.executorProvider.get(),
        this.scheduledExecutorProvider.get(),
        this.counterProvider.get());
  }
}

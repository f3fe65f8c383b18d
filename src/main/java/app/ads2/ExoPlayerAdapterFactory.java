/*
 * Provider3 that, on every get(), pulls a creative factory, context, executor, loader factory and
 * request snapshot from its five providers and builds a new AdInstance from them, returning it as
 * an Object; nothing is cached between calls.
 */
package app.ads2;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ExoPlayerAdapterFactory implements Provider3 {
  private final Provider2<AdCreativeFactory> creativeFactoryProvider;
  private final Provider2<Context> contextProvider;
  private final Provider2<Executor> executorProvider;
  private final Provider2<AdLoaderFactory> loaderFactoryProvider;
  private final Provider2<AdRequestSnapshot> snapshotProvider;

  public ExoPlayerAdapterFactory(Provider2<AdCreativeFactory> creativeFactoryProvider,
      Provider2<Context> contextProvider,
      Provider2<Executor> executorProvider,
      Provider2<AdLoaderFactory> loaderFactoryProvider,
      Provider2<AdRequestSnapshot> snapshotProvider) {
    this.creativeFactoryProvider = creativeFactoryProvider;
    this.contextProvider = contextProvider;
    this.executorProvider = executorProvider;
    this.loaderFactoryProvider = loaderFactoryProvider;
    this.snapshotProvider = snapshotProvider;
  }

  @Override
  public final Object get() {
    // Providers are read left to right in constructor-argument order, each exactly once per get().
    return new AdInstance(creativeFactoryProvider.get(), contextProvider.get(),
        executorProvider.get(), loaderFactoryProvider.get(), snapshotProvider.get());
  }
}

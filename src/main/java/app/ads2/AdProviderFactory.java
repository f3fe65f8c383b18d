/*
 * On each get(), pulls a fresh AdListenerAdapter from the provider, pairs it with
 * ThreadPools.mainExecutor in a new ExecutorBinding, and passes that binding through the
 * null-check wrapper before returning it.
 */
package app.ads2;

public final class AdProviderFactory implements Provider3 {
  private final AdViewHelper module;
  private final Provider2<AdListenerAdapter> provider;

  public AdProviderFactory(AdViewHelper helper, Provider2<AdListenerAdapter> provider2) {
    this.module = helper;
    this.provider = provider2;
  }

  @Override
  public final Object get() {
    AdListenerAdapter listenerAdapter = this.provider.get();
    return (ExecutorBinding) Preconditions2.checkNotNullWithMessage(new ExecutorBinding<>(listenerAdapter, ThreadPools.mainExecutor), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Provider that resolves an AdEventHandler on each get() and binds it to ThreadPools.mainExecutor
 * in a new ExecutorBinding.
 */
package app.ads2;

/**
 * Provides the {@link AdEventHandler} bound to the main executor.
 */
public final class ValueWrapperFactory implements Provider3 {
  private final EmptyHolder2 module;
  private final Provider2<AdEventHandler> valueProvider;

  private ValueWrapperFactory(EmptyHolder2 module,
      Provider2<AdEventHandler> provider) {
    this.module = module;
    this.valueProvider = provider;
  }

  public static ValueWrapperFactory create(EmptyHolder2 module,
      Provider2<AdEventHandler> provider) {
    return new ValueWrapperFactory(module, provider);
  }

  @Override
  public final Object get() {
    AdEventHandler events = this.valueProvider.get();
    // The binding is rebuilt on every call, so two get() calls return distinct ExecutorBinding
    // objects around whatever handlers the provider returns.
    ExecutorBinding<AdEventHandler> binding = new ExecutorBinding<>(events,
        ThreadPools.mainExecutor);
    return (ExecutorBinding) Preconditions2
        .checkNotNullWithMessage(binding,
            "Cannot return null from a non-@Nullable @Provides method");
  }
}

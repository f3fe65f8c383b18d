/*
 * Each get() call pairs the provided EmptyAdListener with ThreadPools.mainExecutor in a new
 * ExecutorBinding.
 */
package app.ads2;

/**
 * Wraps the provided listener in an {@link ExecutorBinding}.
 */
public final class WrapperFactory implements Provider3 {
  private final Provider2<EmptyAdListener> provider;

  public WrapperFactory(Provider2<EmptyAdListener> actualProvider) {
    provider = actualProvider;
  }

  @Override
  public final Object get() {
    // The null check applies to the freshly built binding, not to this instance, so a null
    // listener is passed on into the binding.
    EmptyAdListener instance = provider.get();
    return Preconditions2.checkNotNullWithMessage(new ExecutorBinding<>(instance, 
ThreadPools.mainExecutor), "Cannot return null from a non-@Nullable @Provides method");
  }
}

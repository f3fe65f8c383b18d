package app.ads2;

import java.util.Collections;

/**
 * Provides a one-element set holding an ExecutorBinding of the provided ShutdownGuard to the main
 * executor. The set passes through a not-null check, and a new set is built on each get.
 */
public final class SingletonSetProvider implements Provider3 {
  private final AdViewState module;
  private final Provider2<ShutdownGuard> jsProvider;

  public SingletonSetProvider(AdViewState module, Provider2<ShutdownGuard> jsProvider) {
    this.module = module;
    this.jsProvider = jsProvider;
  }

  @Override
  public final Object get() {
    ShutdownGuard script = jsProvider.get();
    return Preconditions2.checkNotNullWithMessage(Collections.singleton(new ExecutorBinding<>(script, ThreadPools.mainExecutor)), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Provider that builds a one-element set binding a FailureListenerAdapter to
 * ThreadPools.mainExecutor. Each get call fetches the adapter from the wrapped provider anew and
 * wraps the binding in a new immutable singleton set, which is checked against null before it is
 * returned.
 */
package app.ads2;

import java.util.Collections;
import java.util.Set;

public final class SingletonSetProvider2 implements Provider3 {
  private final Provider2<FailureListenerAdapter> ringerModeListenerProvider;

  private SingletonSetProvider2(Provider2<FailureListenerAdapter> provider) {
    this.ringerModeListenerProvider = provider;
  }

  public static SingletonSetProvider2 create(Provider2<FailureListenerAdapter> provider) {
    return new SingletonSetProvider2(provider);
  }

  @Override
  public final Object get() {
    return (Set) Preconditions2.checkNotNullWithMessage(Collections.singleton(
        ExecutorBinding.of(this.ringerModeListenerProvider.get(), ThreadPools.mainExecutor)),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

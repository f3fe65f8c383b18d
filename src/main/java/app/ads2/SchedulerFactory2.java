/*
 * Provider that builds a new ExecutorBinding on each get from the client and executor supplied by
 * its two providers. The private constructor leaves create as the only way to build one.
 */
package app.ads2;

import java.util.concurrent.Executor;

public final class SchedulerFactory2 implements Provider3 {
  private final Provider2<com.google.android.gms.internal.ads.o0O0oo00_2> clientProvider;
  private final Provider2<Executor> executorProvider;

  private SchedulerFactory2(
      Provider2<com.google.android.gms.internal.ads.o0O0oo00_2> clientProvider,
      Provider2<Executor> executorProvider) {
    this.clientProvider = clientProvider;
    this.executorProvider = executorProvider;
  }

  public static SchedulerFactory2 create(
      Provider2<com.google.android.gms.internal.ads.o0O0oo00_2> clientProvider,
      Provider2<Executor> executorProvider) {
    return new SchedulerFactory2(clientProvider, executorProvider);
  }

  @Override
  public final Object get() {
    com.google.android.gms.internal.ads.o0O0oo00_2 client = clientProvider.get();
    Executor executor = executorProvider.get();
    // Both providers are queried on every call, so no binding is cached; the value passes through
    // checkNotNullWithMessage, and the cast only narrows the static type, since get still returns
    // Object.
    return (ExecutorBinding)
        Preconditions2.checkNotNullWithMessage(
            new ExecutorBinding<>(client, executor),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}

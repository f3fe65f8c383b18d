/*
 * Provider whose get builds a value with the static EventSetFactory.forResultCallback from a
 * listener and an executor. Both are fetched from their providers anew on every call.
 */
package app.ads2;

import java.util.concurrent.Executor;


public final class SetFactory3 implements Provider3 {
  private final Provider2<AdEventListener4> setProvider;
  private final Provider2<Executor> executorProvider;
  private final EventSetFactory module;

  private SetFactory3(
      EventSetFactory module,
      Provider2<AdEventListener4> setProvider,
      Provider2<Executor> executorProvider) {
    this.module = module;
    this.setProvider = setProvider;
    this.executorProvider = executorProvider;
  }

  public static SetFactory3 create(
      EventSetFactory module,
      Provider2<AdEventListener4> setProvider,
      Provider2<Executor> executorProvider) {
    return new SetFactory3(module, setProvider, executorProvider);
  }

  @Override
  public final Object get() {
    // The factory's result goes through checkNotNullWithMessage, which carries the message for a
    // null return from a non-nullable provider method.
    return
        Preconditions2.checkNotNullWithMessage(
            EventSetFactory.forResultCallback(setProvider.get(), executorProvider.get()),
             "Cannot return null from a non-@Nullable @Provides method");
  }
}

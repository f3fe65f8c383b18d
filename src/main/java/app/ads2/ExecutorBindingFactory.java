/*
 * Provider that puts the current AdEventDispatcher3 and Executor into a new ExecutorBinding on
 * each get(), reading both inner providers on every call.
 */
package app.ads2;

import java.util.concurrent.Executor;

public final class ExecutorBindingFactory implements Provider3 {
   private final Provider2<AdEventDispatcher3> adEventDispatcherProvider;
   private final Provider2<Executor> executorProvider;

   private ExecutorBindingFactory(Provider2<AdEventDispatcher3> adEventDispatcherProvider, Provider2<Executor> executorProvider) {
      this.adEventDispatcherProvider = adEventDispatcherProvider;
      this.executorProvider = executorProvider;
   }

   public static ExecutorBindingFactory create(Provider2<AdEventDispatcher3> adEventDispatcherProvider, Provider2<Executor> executorProvider) {
      return new ExecutorBindingFactory(adEventDispatcherProvider, executorProvider);
   }

   @Override
   public final Object get() {
      // The checked object is newly built with new, so it is never null here; the check does not
      // look at the two values inside it, and a null from either inner provider goes into the
      // binding unchanged.
      return (ExecutorBinding)Preconditions2.checkNotNullWithMessage(new ExecutorBinding<>(this.adEventDispatcherProvider.get(), this.executorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
   }
}

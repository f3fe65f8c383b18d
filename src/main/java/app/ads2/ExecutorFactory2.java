/*
 * Provider whose get pairs an ExecutorSource and an Executor, each fetched fresh from its
 * provider, in a new ExecutorBinding.
 */
package app.ads2;

import java.util.concurrent.Executor;

public final class ExecutorFactory2 implements Provider3 {
   private final Provider2<ExecutorSource> sourceProvider;
   private final Provider2<Executor> executorProvider;

   private ExecutorFactory2(Provider2<ExecutorSource> sourceProvider, Provider2<Executor> executorProvider) {
      this.sourceProvider = sourceProvider;
      this.executorProvider = executorProvider;
   }

   public static ExecutorFactory2 create(
      Provider2<ExecutorSource> sourceProvider, Provider2<Executor> executorProvider
   ) {
      return new ExecutorFactory2(sourceProvider, executorProvider);
   }

   @Override
   public final Object get() {
      ExecutorSource source = this.sourceProvider.get();
      Executor executor = this.executorProvider.get();
      // A newly constructed object can never be null, so this check always passes. It keeps the
      // non-null contract of a provides-style method explicit.
      return Preconditions2.checkNotNullWithMessage(
         new ExecutorBinding<>(source, executor), "Cannot return null from a non-@Nullable @Provides method"
      );
   }
}

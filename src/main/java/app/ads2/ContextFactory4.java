package app.ads2;

import android.content.Context;

/**
 * Provider producing a new SignalInfoProvider2 on each get().
 */
public final class ContextFactory4 implements Provider3 {
   private final Provider2<Context> contextProvider;
   private final Provider2<ExecutorService2> executorServiceProvider;

   /**
    * Private constructor, so instances come only from newInstance.
    */
   private ContextFactory4(Provider2<Context> contextProvider, Provider2<ExecutorService2> executorServiceProvider) {
      this.contextProvider = contextProvider;
      this.executorServiceProvider = executorServiceProvider;
   }

   public static SignalInfoProvider2 create(Context context, ExecutorService2 executorService) {
      return new SignalInfoProvider2(context, executorService);
   }

   public static ContextFactory4 newInstance(Provider2<Context> contextProvider, Provider2<ExecutorService2> executorServiceProvider) {
      return new ContextFactory4(contextProvider, executorServiceProvider);
   }

   @Override
   public final Object get() {
      return create(this.contextProvider.get(), this.executorServiceProvider.get());
   }
}

/*
 * Injection factory: get() resolves the context and the executor service and passes them to the
 * static create, which builds a SignalInfoProvider2; newInstance is the only way to construct the
 * factory itself.
 */
package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;
import android.content.Context;

public final class ContextFactory4 implements Provider3 {
   private final Provider2<Context> contextProvider;
   private final Provider2<ListeningExecutorService> executorServiceProvider;

   private ContextFactory4(Provider2<Context> contextProvider, Provider2<ListeningExecutorService> executorServiceProvider) {
      this.contextProvider = contextProvider;
      this.executorServiceProvider = executorServiceProvider;
   }

   /**
    * Usable without a factory when both values are already at hand; it builds a new instance on
    * every call.
    */
   public static SignalInfoProvider2 create(Context context, ListeningExecutorService executorService) {
      return new SignalInfoProvider2(context, executorService);
   }

   public static ContextFactory4 newInstance(Provider2<Context> contextProvider, Provider2<ListeningExecutorService> executorServiceProvider) {
      return new ContextFactory4(contextProvider, executorServiceProvider);
   }

   @Override
   public final Object get() {
      return create(this.contextProvider.get(), this.executorServiceProvider.get());
   }
}

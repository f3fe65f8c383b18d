/*
 * Injection factory whose private constructor is reached only through create. Each get() resolves
 * the bridge, executor service and context providers and builds a new ConfigLoader from them.
 */
package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;
import android.content.Context;

public final class ConfigLoaderFactory implements Provider3 {
   private final Provider2<FirebaseBridge> firebaseBridgeProvider;
   private final Provider2<ListeningExecutorService> executorServiceProvider;
   private final Provider2<Context> contextProvider;

   private ConfigLoaderFactory(Provider2<FirebaseBridge> firebaseBridgeProvider, Provider2<ListeningExecutorService> executorServiceProvider, Provider2<Context> contextProvider) {
      this.firebaseBridgeProvider = firebaseBridgeProvider;
      this.executorServiceProvider = executorServiceProvider;
      this.contextProvider = contextProvider;
   }

   /**
    * Only wraps the three providers; none of them is called until get().
    */
   public static ConfigLoaderFactory create(Provider2<FirebaseBridge> firebaseBridgeProvider, Provider2<ListeningExecutorService> executorServiceProvider, Provider2<Context> contextProvider) {
      return new ConfigLoaderFactory(firebaseBridgeProvider, executorServiceProvider, contextProvider);
   }

   @Override
   public final Object get() {
      return new ConfigLoader(this.firebaseBridgeProvider.get(), this.executorServiceProvider.get(), this.contextProvider.get());
   }
}

/*
 * Injection factory: each get() pulls one value from each of its six providers and builds a new
 * AttestationTokenProvider, so calls share no instance unless a provider returns the same object.
 */
package app.ads2;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class AttestationTokenProviderFactory implements Provider3 {
   private final Provider2<SignalSource> signalSourceProvider;
   private final Provider2<Integer> integerProvider;
   private final Provider2<Context> contextProvider;
   private final Provider2<AdsInitializer> adsInitializerProvider;
   private final Provider2<ScheduledExecutorService> scheduledExecutorProvider;
   private final Provider2<Executor> executorProvider;

   public AttestationTokenProviderFactory(Provider2<SignalSource> signalSourceProvider, Provider2<Integer> integerProvider, Provider2<Context> contextProvider, Provider2<AdsInitializer> adsInitializerProvider, Provider2<ScheduledExecutorService> scheduledExecutorProvider, Provider2<Executor> executorProvider) {
      this.signalSourceProvider = signalSourceProvider;
      this.integerProvider = integerProvider;
      this.contextProvider = contextProvider;
      this.adsInitializerProvider = adsInitializerProvider;
      this.scheduledExecutorProvider = scheduledExecutorProvider;
      this.executorProvider = executorProvider;
   }

   @Override
   public final Object get() {
      // The Integer provider's value is unboxed with intValue, so a null from that provider throws
      // NullPointerException here rather than inside the token provider.
      return new AttestationTokenProvider(this.signalSourceProvider.get(), this.integerProvider.get().intValue(), this.contextProvider.get(), this.adsInitializerProvider.get(), this.scheduledExecutorProvider.get(), this.executorProvider.get());
   }
}

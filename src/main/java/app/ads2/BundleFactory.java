/*
 * Provider whose get takes a ListeningExecutorService and a Bundle from its two providers and
 * wraps them in a new BundleFutureProvider. Nothing is cached, so every call returns a fresh
 * instance built from whatever the providers return at that moment.
 */
package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;
import android.os.Bundle;

public final class BundleFactory implements Provider3 {
   private final Provider2<ListeningExecutorService> executorProvider;
   private final Provider2<Bundle> bundleProvider;

   private BundleFactory(Provider2<ListeningExecutorService> executorProvider, Provider2<Bundle> bundleProvider) {
      this.executorProvider = executorProvider;
      this.bundleProvider = bundleProvider;
   }

   public static BundleFactory create(Provider2<ListeningExecutorService> executorProvider, Provider2<Bundle> bundleProvider) {
      return new BundleFactory(executorProvider, bundleProvider);
   }

   @Override
   public final Object get() {
      ListeningExecutorService executor = this.executorProvider.get();
      Bundle bundle = this.bundleProvider.get();
      return new BundleFutureProvider(executor, bundle);
   }
}

/*
 * Provider whose get takes a ListeningExecutorService and an AdRequestSnapshot from its providers
 * and returns a new AsyncIrProvider built from them. Nothing is cached, so each call gives a
 * separate instance.
 */
package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;

public final class SignalFactory implements Provider3 {
   private final Provider2<ListeningExecutorService> executorProvider;
   private final Provider2<AdRequestSnapshot> snapshotProvider;

   private SignalFactory(Provider2<ListeningExecutorService> executorProvider, Provider2<AdRequestSnapshot> snapshotProvider) {
      this.executorProvider = executorProvider;
      this.snapshotProvider = snapshotProvider;
   }

   public static SignalFactory create(
      Provider2<ListeningExecutorService> executorProvider, Provider2<AdRequestSnapshot> snapshotProvider
   ) {
      return new SignalFactory(executorProvider, snapshotProvider);
   }

   @Override
   public final Object get() {
      ListeningExecutorService executor = this.executorProvider.get();
      AdRequestSnapshot snapshot = this.snapshotProvider.get();
      return new AsyncIrProvider(executor, snapshot);
   }
}

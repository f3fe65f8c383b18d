/*
 * Provider that builds a new BundleAccumulator on each get() from the set of executor-bound
 * EventNotifier entries.
 */
package app.ads2;

import java.util.Set;

import app.callback2.EventNotifier;

public final class SetProviderFactory7 implements Provider3 {
   private final Provider2<Set<ExecutorBinding<EventNotifier>>> setProvider;

   private SetProviderFactory7(Provider2<Set<ExecutorBinding<EventNotifier>>> setProvider) {
      this.setProvider = setProvider;
   }

   public static SetProviderFactory7 create(Provider2<Set<ExecutorBinding<EventNotifier>>> setProvider) {
      return new SetProviderFactory7(setProvider);
   }

   @Override
   public final Object get() {
      // The set is fetched on every call, not once, so each accumulator is given whatever set
      // setProvider yields at that moment.
      Set<ExecutorBinding<EventNotifier>> set = this.setProvider.get();
      return new BundleAccumulator(set);
   }
}

package app.ads2;

import java.util.Set;

import app.callback2.ChartDataHolder;

public final class SetProviderFactory7 implements Provider3 {
   private final Provider2<Set<ExecutorBinding<ChartDataHolder>>> setProvider;

   private SetProviderFactory7(Provider2<Set<ExecutorBinding<ChartDataHolder>>> setProvider) {
      this.setProvider = setProvider;
   }

   public static SetProviderFactory7 create(Provider2<Set<ExecutorBinding<ChartDataHolder>>> setProvider) {
      return new SetProviderFactory7(setProvider);
   }

   @Override
   public final Object get() {
      // The set is fetched from its provider on every call, and a new BundleAccumulator wraps it
      // each time.
      Set<ExecutorBinding<ChartDataHolder>> set = this.setProvider.get();
      return new BundleAccumulator(set);
   }
}

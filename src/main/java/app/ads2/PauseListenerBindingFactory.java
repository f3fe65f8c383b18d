/*
 * Injection factory that pairs the PauseStateListener from its provider with
 * ThreadPools.mainExecutor in a new ExecutorBinding. Each get() resolves the listener again,
 * builds a fresh binding and passes it through Preconditions2.checkNotNullWithMessage before
 * returning it.
 */
package app.ads2;

public final class PauseListenerBindingFactory implements Provider3 {
   private final EmptyHolder11 module;
   private final Provider2<PauseStateListener> listenerProvider;

   private PauseListenerBindingFactory(EmptyHolder11 module, Provider2<PauseStateListener> listenerProvider) {
      this.module = module;
      this.listenerProvider = listenerProvider;
   }

   public static PauseListenerBindingFactory create(EmptyHolder11 module, Provider2<PauseStateListener> listenerProvider) {
      return new PauseListenerBindingFactory(module, listenerProvider);
   }

   @Override
   public final Object get() {
      PauseStateListener listener = this.listenerProvider.get();
      return Preconditions2.checkNotNullWithMessage(new ExecutorBinding<PauseStateListener>(listener, ThreadPools.mainExecutor), "Cannot return null from a non-@Nullable @Provides method");
   }
}

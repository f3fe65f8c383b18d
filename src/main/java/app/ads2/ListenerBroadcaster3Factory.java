/*
 * Injection factory that resolves the set of executor-bound ListenerCallback listeners on each
 * get() and wraps it in a new ListenerBroadcaster3.
 */
package app.ads2;

import java.util.Set;

public final class ListenerBroadcaster3Factory implements Provider3 {
   private final Provider2<Set<ExecutorBinding<ListenerCallback>>> setProvider;

   private ListenerBroadcaster3Factory(Provider2<Set<ExecutorBinding<ListenerCallback>>> setProvider) {
      this.setProvider = setProvider;
   }

   public static ListenerBroadcaster3Factory create(Provider2<Set<ExecutorBinding<ListenerCallback>>> setProvider) {
      return new ListenerBroadcaster3Factory(setProvider);
   }

   @Override
   public final Object get() {
      // Fetched on every get(), so each broadcaster gets whatever set the provider returns at that
      // call.
      Set<ExecutorBinding<ListenerCallback>> listeners = this.setProvider.get();
      return new ListenerBroadcaster3(listeners);
   }
}

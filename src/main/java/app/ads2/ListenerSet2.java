/*
 * Listener registry that calls onCompleted on its AdLifecycleListener2 entries at most once.
 */
package app.ads2;

import java.util.Set;

public final class ListenerSet2 extends ListenerRegistry<AdLifecycleListener2> {
   private boolean notified = false;

   public ListenerSet2(Set<ExecutorBinding<AdLifecycleListener2>> listeners) {
      super(listeners);
   }

   /**
    * Because the method is synchronized, concurrent or repeated calls after the first do nothing.
    * The flag is set only after notifyListeners returns, so if it throws, a later call tries
    * again.
    */
   public final synchronized void notifyOnce() {
      if (!this.notified) {
         this.notifyListeners(AdLifecycleListener2::onCompleted);
         this.notified = true;
      }

   }
}

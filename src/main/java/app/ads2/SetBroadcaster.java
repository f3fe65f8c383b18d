/*
 * Relays onEvent to every Listener2 in the set given at construction, through notifyListeners.
 */
package app.ads2;

import java.util.Set;

public final class SetBroadcaster extends ListenerRegistry<Listener2> implements Listener2 {
   public SetBroadcaster(Set<ExecutorBinding<Listener2>> listeners) {
      super(listeners);
   }

   @Override
   public final void onEvent() {
      super.notifyListeners(Listener2::onEvent);
   }
}

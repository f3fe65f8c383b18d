/*
 * Keeps the most recently set click listener in an atomic reference and forwards each click to
 * RemoteCallHelper along with a consumer built around the event.
 */
package app.ads2;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackRegistry implements ClickHandler {

   private final AtomicReference<AdListenerBinder> listenerRef = new AtomicReference<>();

   public void setListener(AdListenerBinder listener) {
      listenerRef.set(listener);
   }

   // ClickHandler implementation.
   @Override
   public void onClick(ClickEvent eventBinder) {
      // The reference itself is passed, not its current value, so the listener used is whatever
      // the reference holds when the helper reads it.
      RemoteCallHelper.callRemote(listenerRef, new ResultConsumer(eventBinder));
   }
}

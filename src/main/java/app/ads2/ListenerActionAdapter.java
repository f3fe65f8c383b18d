/*
 * Consumer that sets its stored ClickEvent as the listener of each AdListenerBinder it is given;
 * any other target fails the cast.
 */
package app.ads2;

final class ListenerActionAdapter implements ValueConsumer {
   private final ClickEvent action;

   ListenerActionAdapter(ClickEvent action) {
      this.action = action;
   }

   @Override
   public final void accept(Object target) {
      ((AdListenerBinder)target).setListener(this.action);
   }
}

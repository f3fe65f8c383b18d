/*
 * Callback that hands the stored ClickEvent to the target's onClick; the target must be a
 * CallbackRegistry, or the cast throws ClassCastException.
 */
package app.ads2;

final class ClickEventNotifier implements Callback5 {
   private final ClickEvent source;

   ClickEventNotifier(ClickEvent source) {
      this.source = source;
   }

   @Override
   public final void onValue(Object target) {
      ((CallbackRegistry)target).onClick(this.source);
   }
}

/*
 * Callback that dispatches its stored ParcelableAdInfo through each ChainedDispatcher passed in;
 * any other target type fails the cast.
 */
package app.ads2;

final class ListenerCallAdapter implements Callback5 {
   private final ParcelableAdInfo listener;

   ListenerCallAdapter(ParcelableAdInfo listener) {
      this.listener = listener;
   }

   @Override
   public final void onValue(Object target) {
      ((ChainedDispatcher)target).dispatch(this.listener);
   }
}

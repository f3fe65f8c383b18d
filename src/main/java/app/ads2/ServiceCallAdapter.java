/*
 * Listener that sends the stored future's tag, cast to AdEventSource, and its name to logDebug on
 * each AdLogger it receives.
 */
package app.ads2;

final class ServiceCallAdapter implements Listener {
   private final TaggedFuture future;

   ServiceCallAdapter(TaggedFuture future) {
      this.future = future;
   }

   @Override
   public final void onEvent(Object target) {
      ((AdLogger)target)
         .logDebug((AdEventSource)this.future.getTag(), this.future.getName());
   }
}

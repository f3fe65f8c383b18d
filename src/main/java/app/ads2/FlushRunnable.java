/*
 * When run, flushes the target held by the event handler's owner, so a flush can be queued as a
 * task.
 */
package app.ads2;

final class FlushRunnable implements Runnable {
   private final EventHandler eventHandler;

   FlushRunnable(EventHandler eventHandler) {
      this.eventHandler = eventHandler;
   }

   @Override
   public void run() {
      eventHandler.owner.target.flush();
   }

}

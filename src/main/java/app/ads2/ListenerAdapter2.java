/*
 * Adapter that runs the given Runnable on onInitialize and does nothing on refresh or release.
 */
package app.ads2;

import android.content.Context;

final class ListenerAdapter2 implements ContextLifecycleListener {
   private final Runnable listener;

   /**
    * The binder argument is not kept; only the Runnable is stored.
    */
   ListenerAdapter2(SignalServiceBinder binder, Runnable listener) {
      this.listener = listener;
   }

   @Override
   public final void onInitialize(Context context) {
      this.listener.run();
   }

   @Override
   public final void onRefresh(Context context) {
   }

   @Override
   public final void onRelease(Context context) {
   }
}

package app.ads2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Notifies listeners at most once and shuts down at most once, each guarded by its own flag.
 */
public final class ShutdownGuard implements AdLifecycleListener2, SignalListener2 {
   private final AdResponse2 adResponse;
   private final ShutdownHandler shutdownHandler;
   private final ListenerSet2 listeners;
   private final AtomicBoolean fired = new AtomicBoolean();
   private final AtomicBoolean signalFired = new AtomicBoolean();

   public ShutdownGuard(AdResponse2 adResponse, ListenerSet2 listeners, ShutdownHandler shutdownHandler) {
      this.adResponse = adResponse;
      this.listeners = listeners;
      this.shutdownHandler = shutdownHandler;
   }

   private final void fireOnce() {
      if (this.fired.compareAndSet(false, true)) {
         this.listeners.notifyOnce();
      }
   }

   @Override
   public final synchronized void onCompleted() {
      // When impressionType is not 1, a result alone is enough to notify.
      if (this.adResponse.impressionType != 1) {
         this.fireOnce();
      }
   }

   @Override
   public final void onSignal(VisibilitySignal signalData) {
      // When impressionType is 1, notifying waits for a visible signal instead.
      if (this.adResponse.impressionType == 1 && signalData.visible) {
         this.fireOnce();
      }

      // Shuts down on the first visible signal, whichever path notified.
      if (signalData.visible && this.signalFired.compareAndSet(false, true)) {
         this.shutdownHandler.shutdown();
      }
   }
}

/*
 * Fans each overlay lifecycle callback out to every listener in the set given at construction, by
 * passing the matching method reference to notifyListeners. All four callbacks are synchronized on
 * this broadcaster, so two of these events never notify listeners at the same time through it.
 */
package app.ads2;

import java.util.Set;

import ads.overlay.OverlayLifecycleListener;

public final class LifecycleBroadcaster extends ListenerRegistry<OverlayLifecycleListener> implements OverlayLifecycleListener {
   public LifecycleBroadcaster(Set<ExecutorBinding<OverlayLifecycleListener>> listeners) {
      super(listeners);
   }

   @Override
   public final synchronized void onOverlayClosed() {
      super.notifyListeners(OverlayLifecycleListener::onOverlayClosed);
   }

   @Override
   public final synchronized void onOverlayOpened() {
      super.notifyListeners(OverlayLifecycleListener::onOverlayOpened);
   }

   @Override
   public final synchronized void onPause() {
      super.notifyListeners(OverlayLifecycleListener::onPause);
   }

   @Override
   public final synchronized void onResume() {
      super.notifyListeners(OverlayLifecycleListener::onResume);
   }
}

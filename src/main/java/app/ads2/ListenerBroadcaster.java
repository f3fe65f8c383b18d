/*
 * Fans video playback events out to the set of executor-bound listeners held by ListenerRegistry.
 * Each event method wraps its argument in a small consumer object and passes it to
 * notifyListeners, which applies it to the registered listeners.
 */
package app.ads2;

import java.util.Set;

public final class ListenerBroadcaster extends ListenerRegistry<VideoPlaybackListener> implements VideoPlaybackListener {
   public ListenerBroadcaster(Set<ExecutorBinding<VideoPlaybackListener>> listeners) {
      super(listeners);
   }

   @Override
   public final void onMuteChanged(boolean flag) {
      this.notifyListeners(new BooleanConsumer(flag));
   }

   @Override
   public final void onPlay() {
      // onPlay carries no argument, so a method reference serves in place of a capturing consumer.
      this.notifyListeners(VideoPlaybackListener::onPlay);
   }

   @Override
   public final void onAdLoaded(com.google.android.gms.internal.ads.xd ad) {
      this.notifyListeners(new ForwardingConsumer(ad));
   }

   @Override
   public final void onVolumeChanged(boolean flag) {
      this.notifyListeners(new BooleanSetOperation(flag));
   }

   @Override
   public final void onAdFailed(com.google.android.gms.internal.ads.xd ad) {
      this.notifyListeners(new AdFailedNotifier(ad));
   }

   @Override
   public final void onAdClicked(com.google.android.gms.internal.ads.xd ad) {
      this.notifyListeners(new ConfigApplier(ad));
   }
}

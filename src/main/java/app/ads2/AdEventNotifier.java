/*
 * Relays ad video lifecycle events to each registered VideoLifecycleCallbacks through the
 * inherited notifyListeners. The started flag makes onVideoPaused go out at most once ahead of
 * play, unless notifyLoaded sends it again.
 */
package app.ads2;

import java.util.Set;

import app.ads.VideoController;

public final class AdEventNotifier extends
    ListenerRegistry<VideoController.VideoLifecycleCallbacks> {
  private boolean started;

  protected AdEventNotifier(Set<ExecutorBinding<VideoController.VideoLifecycleCallbacks>> set) {
    super(set);
  }

  public final void notifyOpened() {
    notifyListeners(VideoController.VideoLifecycleCallbacks::onVideoStart);
  }

  public final void notifyClosed() {
    notifyListeners(VideoController.VideoLifecycleCallbacks::onVideoPlaybackCompleted);
  }

  /**
   * Synchronized with notifyLoaded, so the check and the set of started are atomic. The first call
   * sends onVideoPaused before onVideoPlay; later calls send only onVideoPlay.
   */
  public final synchronized void notifyStarted() {
    if (!this.started) {
      notifyListeners(VideoController.VideoLifecycleCallbacks::onVideoPaused);
      this.started = true;
    }
    notifyListeners(VideoController.VideoLifecycleCallbacks::onVideoPlay);
  }

  public final synchronized void notifyLoaded() {
    notifyListeners(VideoController.VideoLifecycleCallbacks::onVideoPaused);
    this.started = true;
  }
}

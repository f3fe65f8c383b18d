package app.ads2;

import java.util.Set;

import app.ads.VideoPlayback;

public final class AdEventNotifier extends
    ListenerRegistry<VideoPlayback.PlaybackCallbacks> {
  private boolean started;

  protected AdEventNotifier(Set<ExecutorBinding<VideoPlayback.PlaybackCallbacks>> set) {
    super(set);
  }

  public final void notifyOpened() {
    notifyListeners(VideoPlayback.PlaybackCallbacks::onVideoStart);
  }

  public final void notifyClosed() {
    notifyListeners(VideoPlayback.PlaybackCallbacks::onVideoPlaybackCompleted);
  }

  /**
   * onVideoPaused is sent at most once before the first onVideoPlay.
   */
  public final synchronized void notifyStarted() {
    if (!this.started) {
      notifyListeners(VideoPlayback.PlaybackCallbacks::onVideoPaused);
      this.started = true;
    }
    notifyListeners(VideoPlayback.PlaybackCallbacks::onVideoPlay);
  }

  /**
   * This always sends onVideoPaused and sets started, so a later notifyStarted skips it.
   */
  public final synchronized void notifyLoaded() {
    notifyListeners(VideoPlayback.PlaybackCallbacks::onVideoPaused);
    this.started = true;
  }
}

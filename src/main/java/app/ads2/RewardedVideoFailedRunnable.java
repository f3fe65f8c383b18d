/*
 * Tells a NoOpAdView's ad listener that loading failed, passing the value 1. Nothing happens when
 * no listener is set, and a RemoteException is logged as a warning instead of being rethrown.
 */
package app.ads2;

import android.os.RemoteException;

final class RewardedVideoFailedRunnable implements Runnable {
  private final NoOpAdView listener;

  RewardedVideoFailedRunnable(NoOpAdView listener2) {
    this.listener = listener2;
  }

  @Override
  public final void run() {
    if (this.listener.adListener != null) {
      try {
        this.listener.adListener.onFailedToLoad(1);
      } catch (RemoteException remoteException) {
        AdLog.warn("Could not notify onRewardedVideoAdFailedToLoad event.", remoteException);
      }
    }
  }
}

package app.ads2;

import android.os.RemoteException;

import model.DownloadItemAdapter;

final class RemoteMethodRunnable implements Runnable {

  private final AdListenerHolder owner;
  private final DownloadItemAdapter request;

  RemoteMethodRunnable(AdListenerHolder owner, DownloadItemAdapter request) {
    this.owner = owner;
    this.request = request;
  }

  /**
   * Runnable.run cannot throw checked exceptions. A RemoteException is therefore only logged, and
   * the failure report is lost.
   */
  @Override
  public final void run() {
    try {
      // The request is turned into a numeric code before it crosses the binder.
      owner.listener.onAdFailedToLoad(AdErrors.toCode(request));
    } catch (RemoteException e) {
      AdLog.warn("#007 Could not call remote method.", e);
    }
  }
}

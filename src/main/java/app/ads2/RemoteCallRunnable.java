package app.ads2;

import android.os.RemoteException;

import mediation.model.DownloadItemAdapter;

final class RemoteCallRunnable implements Runnable {
  private final RequestHolder owner;
  private final DownloadItemAdapter request;

  RemoteCallRunnable(RequestHolder owner, DownloadItemAdapter request) {
    this.owner = owner;
    this.request = request;
  }

  @Override
  public final void run() {
    // A RemoteException is logged and swallowed, so this runnable never fails because of the
    // remote call.
    try {
      this.owner.target.dispatch(RequestParcels.toParcel(this.request));
    } catch (RemoteException e) {
      AdLog.error("#007 Could not call remote method.", e);
    }
  }
}

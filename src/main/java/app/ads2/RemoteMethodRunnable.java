/*
 * Runnable that reports a load failure to a holder's remote listener after mapping an
 * AdRequest.ErrorCode to the listener's form. A RemoteException is logged as a warning and not
 * rethrown.
 */
package app.ads2;

import android.os.RemoteException;

import com.google.ads.AdRequest;

final class RemoteMethodRunnable implements Runnable {

  private final AdListenerHolder owner;
  private final AdRequest.ErrorCode request;

  RemoteMethodRunnable(AdListenerHolder owner, AdRequest.ErrorCode request) {
    this.owner = owner;
    this.request = request;
  }

  @Override
  public final void run() {
    try {
      owner.listener.onAdFailedToLoad(AdRequestMapper.toErrorCode(request));
    } catch (RemoteException e) {
      AdLog.warn("#007 Could not call remote method.", e);
    }
  }
}

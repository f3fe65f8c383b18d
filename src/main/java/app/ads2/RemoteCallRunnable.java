/*
 * Reports a load failure to the owner's listener, mapping the AdRequest.ErrorCode through
 * AdRequestMapper. A RemoteException from the call is logged instead of thrown, since run cannot
 * throw checked exceptions.
 */
package app.ads2;

import android.os.RemoteException;

import com.google.ads.AdRequest;

final class RemoteCallRunnable implements Runnable {
  private final AdListenerHolder owner;
  private final AdRequest.ErrorCode request;

  RemoteCallRunnable(AdListenerHolder owner, AdRequest.ErrorCode request) {
    this.owner = owner;
    this.request = request;
  }

  @Override
  public final void run() {
    try {
      this.owner.listener.onAdFailedToLoad(AdRequestMapper.toErrorCode(this.request));
    } catch (RemoteException e) {
      AdLog.error("#007 Could not call remote method.", e);
    }
  }
}

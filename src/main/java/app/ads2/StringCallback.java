/*
 * Mediation callback that forwards a load-failure string to the InterstitialCallback it was built
 * with. A RemoteException from that call is caught and logged at debug level with an empty
 * message, so the failure never reaches the caller.
 */
package app.ads2;

import android.os.RemoteException;

import mediation.MediationAdCallback;

final class StringCallback implements MediationAdCallback<Object, Object> {
  private final InterstitialCallback service;
  private final RtbAdapterBridge owner;
  private final AdCallbackStub reporter;

  StringCallback(RtbAdapterBridge rtbAdapterBridge, InterstitialCallback messageService, AdCallbackStub adCallbackStub) {
    this.owner = rtbAdapterBridge;
    this.service = messageService;
    this.reporter = adCallbackStub;
  }

  @Override
  public final void onLoadFailed(String str) {
    try {
      this.service.onFailure(str);
    } catch (RemoteException e) {
      AdLog.debug("", e);
    }
  }
}

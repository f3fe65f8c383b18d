package app.ads2;

import android.os.RemoteException;

import mediation.AdLoadResultCallback;

final class StringCallback implements AdLoadResultCallback<Object, Object> {
  private final MessageService service;
  private final RtbAdapterBridge owner;
  private final AdCallbackStub reporter;

  StringCallback(RtbAdapterBridge rtbAdapterBridge, MessageService messageService, AdCallbackStub adCallbackStub) {
    this.owner = rtbAdapterBridge;
    this.service = messageService;
    this.reporter = adCallbackStub;
  }

  @Override
  public final void onLoadFailed(String str) {
    // The failure message is forwarded to the service; a RemoteException is only logged at debug
    // level.
    try {
      this.service.handleMessage(str);
    } catch (RemoteException e) {
      AdLog.debug("", e);
    }
  }
}

/*
 * Mediation callback that passes load failures to the RTB banner callback.
 */
package app.ads2;

import android.os.RemoteException;

import mediation.MediationAdCallback;

final class ForwardingCallback2 implements MediationAdCallback<Object, Object> {

  private final AdCallbackStub adapterListener;
  private final RtbBannerCallback bannerCallback;

  ForwardingCallback2(
      RtbAdapterBridge rtbAdapterBridge,
      RtbBannerCallback rtbBannerCallback,
      AdCallbackStub adCallbackStub) {
    this.bannerCallback = rtbBannerCallback;
    this.adapterListener = adCallbackStub;
  }

  @Override
  public final void onLoadFailed(String string) {
    try {
      bannerCallback.onFailure(string);
    } catch (RemoteException e) {
      AdLog.error("", e);
    }
  }
}

/*
 * Binder proxy for the RTB banner callback. Each method writes its argument into a request parcel
 * and sends it with transactOneway, using transaction code 1 for success with a view wrapper and 2
 * for failure with a message string.
 */
package app.ads2;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class BannerCallbackProxy extends RemoteInterfaceBase implements RtbBannerCallback {
  BannerCallbackProxy(IBinder remoteObject) {
    super(remoteObject, "com.google.android.gms.ads.internal.mediation.client.rtb.IBannerCallback");
  }

  @Override
  public final void onSuccess(IObjectWrapper view) {
    Parcel data = obtainRequestParcel();
    ParcelUtils.writeStrongInterface(data, view);
    transactOneway(1, data);
  }

  @Override
  public final void onFailure(String e) {
    Parcel data = obtainRequestParcel();
    data.writeString(e);
    transactOneway(2, data);
  }
}

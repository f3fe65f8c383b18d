/*
 * Sends app-open ad load results across a binder as one-way transactions: a loaded ad goes out as
 * code 1, and an error code goes out as code 2.
 */
package app.ads2;

import android.os.IBinder;
import android.os.Parcel;

public final class AppOpenAdLoadCallbackProxy extends RemoteInterfaceBase implements RemoteCallback {
  AppOpenAdLoadCallbackProxy(IBinder binder) {
    super(binder, "com.google.android.gms.ads.internal.appopen.client.IAppOpenAdLoadCallback");
  }

  @Override
  public final void onResult(IConfigService ad) {
    Parcel parcel = obtainRequestParcel();
    // The ad is written as a binder interface, so the receiving process gets a remote handle to
    // the ad object.
    ParcelUtils.writeInterface(parcel, ad);
    transactOneway(1, parcel);
  }

  @Override
  public final void onError(int errorCode) {
    Parcel parcel = obtainRequestParcel();
    parcel.writeInt(errorCode);
    transactOneway(2, parcel);
  }
}

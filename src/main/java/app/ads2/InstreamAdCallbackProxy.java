/*
 * Client-side binder proxy for the instream ad callback interface. Each method fills a request
 * parcel and sends a one-way transaction: code 1 with no arguments, code 2 with one int.
 */
package app.ads2;

import android.os.IBinder;
import android.os.Parcel;

public final class InstreamAdCallbackProxy extends RemoteInterfaceBase implements AdCallbacks {
  InstreamAdCallbackProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.ads.internal.instream.client.IInstreamAdCallback");
  }

  @Override
  public final void onFirstEvent() {
    transactOneway(1, obtainRequestParcel());
  }

  @Override
  public final void onFailed(int i) {
    Parcel obtainRequestParcel = obtainRequestParcel();
    obtainRequestParcel.writeInt(i);
    transactOneway(2, obtainRequestParcel);
  }
}

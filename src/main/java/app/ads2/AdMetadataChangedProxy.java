/*
 * Client-side binder proxy that forwards onMetadataChanged to the remote listener.
 */
package app.ads2;

import android.os.IBinder;
import android.os.Parcel;

public final class AdMetadataChangedProxy extends RemoteInterfaceBase implements AdMetadataChangedListener {
   AdMetadataChangedProxy(IBinder binder) {
      super(binder, "com.google.android.gms.ads.internal.client.IOnAdMetadataChangedListener");
   }

   @Override
   public final void onMetadataChanged() {
      Parcel request = this.obtainRequestParcel();
      // Transaction code 1 carries no arguments; one-way, so the caller does not wait for the
      // remote side.
      this.transactOneway(1, request);
   }
}

/*
 * Binder proxy for the named mute-this-ad listener interface, whose onAdEvent sends transaction
 * code 1.
 */
package app.ads2;

import android.os.IBinder;

public final class MuteListenerProxy extends RemoteInterfaceBase implements AdRequestCallback {
   MuteListenerProxy(IBinder binder) {
      super(binder, "com.google.android.gms.ads.internal.client.IMuteThisAdListener");
   }

   @Override
   public final void onAdEvent() {
      // A one-way transaction does not wait for the remote side to reply.
      this.transactOneway(1, this.obtainRequestParcel());
   }
}

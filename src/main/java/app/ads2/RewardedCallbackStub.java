/*
 * Binder stub for IRewardedCallback. Code 2 calls notifyComplete, and code 3 passes a string read
 * from the data parcel to notifyMessage. Handled codes write a no-exception reply and return true;
 * any other code returns false.
 */
package app.ads2;

import android.os.Parcel;

import com.google.android.gms.internal.ads.BaseStub;

public abstract class RewardedCallbackStub extends BaseStub implements AdServiceCallback {
   public RewardedCallbackStub() {
      super("com.google.android.gms.ads.internal.mediation.client.rtb.IRewardedCallback");
   }

   @Override
   protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
      switch (code) {
         case 2:
            this.notifyComplete();
            break;
         case 3:
            this.notifyMessage(data.readString());
            break;
         default:
            return false;
      }

      reply.writeNoException();
      return true;
   }
}

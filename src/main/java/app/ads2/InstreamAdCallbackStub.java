/*
 * Receives incoming Binder calls for the in-stream ad callback: code 1 calls onFirstEvent, code 2
 * reads an int and passes it to onFailed, and any other code returns false without being handled.
 */
package app.ads2;

import android.os.Parcel;

import com.google.android.gms.internal.ads.BaseStub;

public abstract class InstreamAdCallbackStub extends BaseStub implements AdCallbacks {
  public InstreamAdCallbackStub() {
    super("com.google.android.gms.ads.internal.instream.client.IInstreamAdCallback");
  }

  @Override
  protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
    if (i == 1) {
      onFirstEvent();
    } else if (i != 2) {
      return false;
    } else {
      onFailed(parcel.readInt());
    }
    // A handled call writes a no-exception marker into the reply before returning true.
    parcel2.writeNoException();
    return true;
  }
}

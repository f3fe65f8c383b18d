/*
 * Base stub for the instream ad load callback binder interface. asInterface turns a raw IBinder
 * into a ServiceCallbackInterface. The same descriptor string appears in asInterface and in the
 * constructor, and the two must stay equal for the local lookup to find a stub.
 */
package app.ads2;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.ads.BaseStub;

public abstract class InstreamAdLoaderStub extends BaseStub implements ServiceCallbackInterface {
  public static ServiceCallbackInterface asInterface(IBinder binder) {
    // A null binder gives null, not a proxy.
    if (binder == null) {
      return null;
    }
    IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.instream.client.IInstreamAdLoadCallback");
    // A binder from this process returns its local object, so calls skip the proxy; any other
    // binder is wrapped in InstreamAdLoadCallbackProxy.
    if (queryLocalInterface instanceof ServiceCallbackInterface) {
      return (ServiceCallbackInterface) queryLocalInterface;
    }
    return new InstreamAdLoadCallbackProxy(binder);
  }

  protected InstreamAdLoaderStub() {
    super("com.google.android.gms.ads.internal.instream.client.IInstreamAdLoadCallback");
  }
}

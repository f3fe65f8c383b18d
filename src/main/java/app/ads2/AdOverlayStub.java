/*
 * Receives binder calls for the IAdOverlay interface and turns each transaction code into a call
 * on the ActivityLifecycleInterface methods that subclasses implement. asInterface gives callers
 * either a local implementation or an AdOverlayProxy that marshals calls across the binder.
 * Arguments are read through ParcelUtils. Most codes reply with only an empty exception header,
 * while the state-saving and finishing queries also write a result back.
 */
package app.ads2;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.BaseStub;

import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class AdOverlayStub extends BaseStub implements ActivityLifecycleInterface {
  public AdOverlayStub() {
    super("com.google.android.gms.ads.internal.overlay.client.IAdOverlay");
  }

  /**
   * Returns null for a null binder. A local object is returned directly only when it implements
   * ActivityLifecycleInterface; otherwise calls go through a new proxy.
   */
  public static ActivityLifecycleInterface asInterface(IBinder iBinder) {
    if (iBinder == null) {
      return null;
    }
    IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.overlay.client.IAdOverlay");
    return queryLocalInterface instanceof ActivityLifecycleInterface
        ? (ActivityLifecycleInterface)queryLocalInterface : new AdOverlayProxy(iBinder);
  }

  // Routes each incoming binder transaction code to the matching overlay callback.
  @Override
  protected final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
    switch (code) {
      case 1:
        onCreateState(ParcelUtils.readParcelable(parcel, Bundle.CREATOR));
        break;
      case 2:
        onUserLeaveHint();
        break;
      case 3:
        onRestart();
        break;
      case 4:
        onResume();
        break;
      case 5:
        onPause();
        break;
      case 6:
        // The same bundle passed to onSaveState is written into the reply afterwards, so any
        // entries the callback adds reach the caller.
        Bundle bundle = ParcelUtils.readParcelable(parcel, Bundle.CREATOR);
        onSaveState(bundle);
        reply.writeNoException();
        ParcelUtils.writeParcelable(reply, bundle);
        return true;
      case 7:
        onStop();
        break;
      case 8:
        onDestroy();
        break;
      case 9:
        onBackPressed();
        break;
      case 10:
        onStart();
        break;
      case 11:
        boolean finishing = isFinishing();
        reply.writeNoException();
        ParcelUtils.writeBoolean(reply, finishing);
        return true;
      case 12:
        // The two ints are read first and then the Intent; reading them in another order would
        // misparse the parcel.
        onActivityResult(parcel.readInt(), parcel.readInt(), ParcelUtils.<Intent>readParcelable(parcel, Intent.CREATOR));
        break;
      case 13:
        onConfigurationChanged(IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()));
        break;
      // Unknown codes return false without writing anything to the reply.
      default:
        return false;
    }
    // Shared tail for the void callbacks: an empty exception header signals success to the caller.
    reply.writeNoException();
    return true;
  }
}

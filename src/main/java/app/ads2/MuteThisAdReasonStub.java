/*
 * Binder stub for the mute-this-ad-reason interface. Subclasses supply two strings, and
 * dispatchTransaction writes them into the reply. asInterface turns a binder into a TokenService.
 */
package app.ads2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.ads.BaseStub;

public abstract class MuteThisAdReasonStub extends BaseStub implements TokenService {

  public MuteThisAdReasonStub() {
    super("com.google.android.gms.ads.internal.client.IMuteThisAdReason");
  }

  public static TokenService asInterface(IBinder iBinder) {
    TokenService tokenService;

    // A null binder gives null. A binder that already holds a local TokenService returns it; any
    // other binder is wrapped in a MuteReasonProxy.
    if (iBinder == null) {
      tokenService = null;
    } else {
      IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IMuteThisAdReason");

      if (iInterface instanceof TokenService) {
        tokenService = (TokenService) iInterface;
      } else {
        MuteReasonProxy proxy = new MuteReasonProxy(iBinder);
        tokenService = proxy;
      }
    }
    return tokenService;
  }

  @Override
  protected final boolean dispatchTransaction(int i, Parcel parcel,
        Parcel parcel2, int i2) {
    String s;

    // Code 1 answers with the auth token and code 2 with the session id. Any other code returns
    // false and writes no reply.
    switch (i) {
      case 1: {
        s = getAuthToken();
        break;

      }
      case 2: {
        s = getSessionId();
        break;
      }
      default: {
        return false;
      }
    }

    parcel2.writeNoException();
    parcel2.writeString(s);
    return true;
  }
}

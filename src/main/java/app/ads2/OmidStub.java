/*
 * Base for binder stubs of the IOmid interface. asInterface returns null for a null binder, or a
 * local object that implements MediationService. Otherwise it returns a new OmidServiceProxy that
 * wraps the binder.
 */
package app.ads2;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.ads.BaseStub;

public abstract class OmidStub extends BaseStub implements MediationService {
  public static MediationService asInterface(IBinder iBinder) {
    if (iBinder == null) {
      return null;
    }
    IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.omid.IOmid");
    return queryLocalInterface instanceof MediationService ?
        (MediationService) queryLocalInterface : new OmidServiceProxy(iBinder);
  }

  protected OmidStub() {
    super("com.google.android.gms.ads.omid.IOmid");
  }
}

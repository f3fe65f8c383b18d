/*
 * Binder stub for the IAdapterCreator descriptor: each incoming transaction reads one string and
 * answers through the IAdStorage methods a subclass supplies, while asInterface gives callers
 * either the local object or a proxy.
 */
package app.ads2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.BaseStub;

public abstract class AdapterCreatorStub extends BaseStub implements IAdStorage {
	public AdapterCreatorStub() {
		super("com.google.android.gms.ads.internal.mediation.client.IAdapterCreator");
	}

	public static IAdStorage asInterface(IBinder iBinder) {
		// A null binder gives a null interface rather than a proxy.
		if (iBinder == (Object) null) {
			return null;
		}

		IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IAdapterCreator");
		// queryLocalInterface finds an object only in the same process; otherwise calls go through
		// AdapterCreatorProxy.
		return (iInterface instanceof IAdStorage) ? (IAdStorage) iInterface : new AdapterCreatorProxy(iBinder);
	}

	@Override
	protected final boolean dispatchTransaction(int n, Parcel source, Parcel reply, int flags) throws RemoteException {
		IInterface ad;
		boolean hasAd;
		switch (n) {
		default: {
			// Unknown codes return false, reporting the transaction as not handled.
			return false;
		}
		case 1: {
			ad = getAdCache(source.readString());
			reply.writeNoException();
			ParcelUtils.writeStrongInterface(reply, ad);
			return true;
		}
		case 2: {
			hasAd = hasAdEntry(source.readString());
			reply.writeNoException();
			ParcelUtils.writeBoolean(reply, hasAd);
			return true;
		}
		case 3: {
			ad = getAdEntry(source.readString());
			reply.writeNoException();
			ParcelUtils.writeStrongInterface(reply, ad);
			return true;
		}
		}
	}
}

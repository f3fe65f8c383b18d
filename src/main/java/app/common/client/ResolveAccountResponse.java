/*
 * Parcelable reply to an account resolution, holding a binder for an account accessor, a
 * ConnectionResult, and two flags for granted access and for saving the default account.
 * getService wraps the stored binder through AccountAccessorStub.asInterface on each call, and
 * writeToParcel emits the five fields under safe-parcel ids 1 to 5.
 */
package app.common.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class ResolveAccountResponse extends AbstractSafeParcelable {
	public static final Parcelable.Creator<ResolveAccountResponse> CREATOR = new ResolveAccountResponseCreator();
	private IBinder binder;
	private ConnectionResult connectionResult;
	private boolean accessGranted;
	private boolean saveDefaultAccount;
	private final int version;

	/**
	 * The fields are set only here and none has a setter, though only version is declared final.
	 */
	ResolveAccountResponse(int i, IBinder iBinder, ConnectionResult connectionResult, boolean z, boolean z2) {
		this.version = i;
		this.binder = iBinder;
		this.connectionResult = connectionResult;
		this.accessGranted = z;
		this.saveDefaultAccount = z2;
	}

	public boolean isSaveDefaultAccount() {
		return this.saveDefaultAccount;
	}

	public ConnectionResult getConnectionResult() {
		return this.connectionResult;
	}

	public AccountAccessorInterface getService() {
		return AccountAccessorInterface.AccountAccessorStub.asInterface(this.binder);
	}

	public boolean isAccessGranted() {
		return this.accessGranted;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ResolveAccountResponse)) {
			return false;
		}
		ResolveAccountResponse resolveAccountResponse = (ResolveAccountResponse) obj;
		// Two responses are equal when their ConnectionResults are equal and the accessor
		// interfaces returned by getService are equal; the two flags and the version take no part
		// in the comparison.
		return this.connectionResult.equals(resolveAccountResponse.connectionResult) && getService().equals(resolveAccountResponse.getService());
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
		SafeParcelWriter.writeInt(parcel, 1, this.version);
		// The raw binder is written rather than the wrapped interface, so a reader can rebuild the
		// accessor through getService.
		SafeParcelWriter.writeIBinder(parcel, 2, this.binder, false);
		SafeParcelWriter.writeParcelable(parcel, 3, getConnectionResult(), i, false);
		SafeParcelWriter.writeBoolean(parcel, 4, this.accessGranted);
		SafeParcelWriter.writeBoolean(parcel, 5, isSaveDefaultAccount());
		SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
	}
}

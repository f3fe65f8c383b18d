/*
 * Parcelable request carrying an Android Account, an integer session id and a sign-in account,
 * written to a Parcel in the safe-parcel field layout. The public constructor fixes the version
 * field at 2, while the package-private constructor takes the version explicitly so that a reader
 * can rebuild an instance from a parcel.
 */
package app.common.client;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class AuthAccountRequest extends AbstractSafeParcelable {
	public static final Parcelable.Creator<AuthAccountRequest> CREATOR = new AccountInfoCreator();
	private final Account account;
	private final int sessionId;
	private final GoogleSignInAccount signInAccount;
	private final int version;

	AuthAccountRequest(int i, Account account, int i2, GoogleSignInAccount googleSignInAccount) {
		this.version = i;
		this.account = account;
		this.sessionId = i2;
		this.signInAccount = googleSignInAccount;
	}

	public AuthAccountRequest(Account account, int i, GoogleSignInAccount googleSignInAccount) {
		this(2, account, i, googleSignInAccount);
	}

	public int getSessionId() {
		return this.sessionId;
	}

	public Account getAccount() {
		return this.account;
	}

	public GoogleSignInAccount getSignInAccount() {
		return this.signInAccount;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// Fields 1 to 4 are written inside one object header as version, account, session id and
		// sign-in account, and the creator must read them back under the same ids, so renumbering
		// breaks parcels that already exist.
		int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
		SafeParcelWriter.writeInt(parcel, 1, this.version);
		SafeParcelWriter.writeParcelable(parcel, 2, getAccount(), i, false);
		SafeParcelWriter.writeInt(parcel, 3, getSessionId());
		SafeParcelWriter.writeParcelable(parcel, 4, getSignInAccount(), i, false);
		SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
	}
}

/*
 * Parcelable reply holding a ConnectionResult and an optional ResolveAccountResponse, delivered
 * through ISignInCallbacks.onResolveAccountResult. SignInResponseCreator decodes it through the
 * package-private constructor, which keeps the decoded version code.
 */
package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.client.ResolveAccountResponse;
import com.google.android.gms.common.ConnectionResult;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Fields go out as 1 version code, 2 ConnectionResult and 3 ResolveAccountResponse.
 * SignInResponseCreator must use the same ids.
 */
public final class SignInResponse extends AbstractSafeParcelable {

    private final int versionCode;
    private final ConnectionResult connectionResult;
    private final ResolveAccountResponse accountRequest;
    public static final Parcelable.Creator<SignInResponse> CREATOR = new SignInResponseCreator();

    /**
     * Yields version 1 with ConnectionResult(8, null) and no account response.
     */
    public SignInResponse(int versionCode) {
        this(new ConnectionResult(8, null), null);
    }

    /**
     * Used by SignInResponseCreator; any argument may be zero or null when its field was absent
     * from the parcel.
     */
    SignInResponse(int versionCode, ConnectionResult connectionResult, ResolveAccountResponse accountRequest) {
        this.versionCode = versionCode;
        this.connectionResult = connectionResult;
        this.accountRequest = accountRequest;
    }

    private SignInResponse(ConnectionResult connectionResult, ResolveAccountResponse accountRequest) {
        this(1, connectionResult, null);
    }

    /**
     * Null whenever the public constructor built the response.
     */
    public final ResolveAccountResponse getAccountRequest() {
        return this.accountRequest;
    }

    public final ConnectionResult getConnectionResult() {
        return this.connectionResult;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int pos = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.versionCode);
        // Null values are omitted because of the final false; for example, a response from the
        // public constructor writes only ids 1 and 2, and the reader leaves the account response
        // null.
        SafeParcelWriter.writeParcelable(parcel, 2, this.connectionResult, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 3, this.accountRequest, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, pos);
    }
}

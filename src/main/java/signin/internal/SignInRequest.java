/*
 * Parcelable request carrying an AuthAccountRequest, written in the safe-parcel format;
 * SignInRequestCreator reads it back.
 */
package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.client.AuthAccountRequest;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class SignInRequest extends AbstractSafeParcelable {

    public static final Parcelable.Creator<SignInRequest> CREATOR = new SignInRequestCreator();

    private final int versionCode;

    private final AuthAccountRequest accountInfo;

    /**
     * Public callers always get version code 1.
     */
    public SignInRequest(AuthAccountRequest accountInfo) {
        this(1, accountInfo);
    }

    SignInRequest(int versionCode, AuthAccountRequest accountInfo) {
        this.versionCode = versionCode;
        this.accountInfo = accountInfo;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Field ids 1 and 2 must match SignInRequestCreator; the position returned by
        // beginObjectHeader is passed to finishObjectHeader to close the object.
        int pos = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.versionCode);
        // With false, a null accountInfo is left out rather than written, and the reader keeps its
        // null default.
        SafeParcelWriter.writeParcelable(parcel, 2, this.accountInfo, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, pos);
    }
}

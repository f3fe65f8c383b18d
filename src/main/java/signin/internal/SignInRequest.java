package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.client.AuthAccountRequest;

import safeparcel.AbstractSafeParcelable;
import safeparcel.ParcelWriter;

/**
 * Request passed to ISignInService.initService. It is written as field 1 version code and field 2
 * account request, matching SignInRequestCreator.
 */
public final class SignInRequest extends AbstractSafeParcelable {

    public static final Parcelable.Creator<SignInRequest> CREATOR = new SignInRequestCreator();

    private final int versionCode;

    private final AuthAccountRequest accountInfo;

    /**
     * Requests built through this constructor always carry version code 1.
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
        int pos = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, this.versionCode);
        ParcelWriter.writeParcelable(parcel, 2, this.accountInfo, flags, false);
        ParcelWriter.finishObjectHeader(parcel, pos);
    }
}

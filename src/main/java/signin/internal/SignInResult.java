/*
 * Parcelable result of account resolution, delivered with a ConnectionResult to
 * ISignInCallbacks.onAccountResolved. It stores a version code, a status code and an optional
 * Intent, and reports success or cancellation through getStatus.
 */
package signin.internal;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import com.google.android.gms.common.api.Result;

public final class SignInResult extends AbstractSafeParcelable implements Result {

    private final int versionCode;
    private int statusCode;
    private Intent data;

    public static final Parcelable.Creator<SignInResult> CREATOR = new SignInResultCreator();

    /**
     * Yields version 2, status 0 and no Intent, so getStatus returns Status.RESULT_SUCCESS.
     */
    public SignInResult() {
        this(0, null);
    }

    /**
     * Used by SignInResultCreator to restore all three decoded values.
     */
    SignInResult(int versionCode, int statusCode, Intent data) {
        this.versionCode = versionCode;
        this.statusCode = statusCode;
        this.data = data;
    }

    private SignInResult(int statusCode, Intent data) {
        this(2, 0, null);
    }

    @Override
    public final Status getStatus() {
        // Only status code 0 maps to Status.RESULT_SUCCESS. Every other value maps to Status.RESULT_CANCELED.
        if (this.statusCode == 0) {
            return Status.RESULT_SUCCESS;
        }
        return Status.RESULT_CANCELED;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int pos = SafeParcelWriter.beginObjectHeader(parcel);

        // Ids 1 to 3 must match SignInResultCreator; for example, status 5 written here comes back
        // as 5 and maps to RESULT_CANCELED.
        SafeParcelWriter.writeInt(parcel, 1, this.versionCode);
        SafeParcelWriter.writeInt(parcel, 2, this.statusCode);
        SafeParcelWriter.writeParcelable(parcel, 3, this.data, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, pos);
    }
}

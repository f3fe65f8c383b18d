/*
 * Rebuilds an AuthAccountRequest from a safe-parcel stream. It reads the object header to learn
 * where the object ends, then reads tagged fields up to that position, keeping ids 1 to 4 and
 * skipping the rest.
 */
package app.common.client;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import app.common.safeparcel.ParcelReader;

public final class AccountInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        GoogleSignInAccount googleSignInAccount = null;
        int sessionId = 0;
        int beginHeader = ParcelReader.beginHeader(parcel);
        Account account = null;
        int versionCode = 0;
        // Fields may arrive in any order or be absent, and absent ones keep their defaults. A
        // parcel holding only fields 1 and 2 yields sessionId 0 and a null sign-in account.
        while (parcel.dataPosition() < beginHeader) {
            int readHeader = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(readHeader)) {
                case 1:
                    versionCode = ParcelReader.readInt(parcel, readHeader);
                    break;
                case 2:
                    account = ParcelReader.readParcelable(parcel, readHeader, Account.CREATOR);
                    break;
                case 3:
                    sessionId = ParcelReader.readInt(parcel, readHeader);
                    break;
                case 4:
                    googleSignInAccount = ParcelReader.readParcelable(parcel, readHeader, GoogleSignInAccount.CREATOR);
                    break;
                default:
                    // An unknown id is skipped by its header length, so the loop stays aligned on
                    // the next field.
                    ParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        ParcelReader.finishHeader(parcel, beginHeader);
        return new AuthAccountRequest(versionCode, account, sessionId, googleSignInAccount);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AuthAccountRequest[i];
    }
}

/*
 * Receives Binder transactions for ISignInCallbacks, reads each call's arguments from the Parcel
 * with ParcelUtils and invokes the matching abstract callback, which a subclass such as
 * SignInCallbacksAdapter supplies.
 */
package signin.internal;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import app.ads2.ParcelUtils;
import app.ipc.primary.RemoteStub;

import com.google.android.gms.common.ConnectionResult;

/**
 * Binder stub that dispatches incoming transactions to the ISignInCallbacks methods.
 */
public abstract class SignInCallbacksStub extends RemoteStub implements ISignInCallbacks {
    public SignInCallbacksStub() {
        // The descriptor string identifies this interface to RemoteStub.
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    @Override
    protected boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
        switch(code) {
            case 3:
                // Arguments are read in the order the caller wrote them: ConnectionResult first,
                // then SignInResult.
                this.onAccountResolved(ParcelUtils.readParcelable(data, ConnectionResult.CREATOR), ParcelUtils.readParcelable(data, SignInResult.CREATOR));
                break;
            case 4:
                this.onRevokeAccess(ParcelUtils.readParcelable(data, Status.CREATOR));
                break;
            case 5:
            // Code 5 and any unlisted code return false without writing a reply, leaving the
            // transaction unhandled.
            default:
                return false;
            case 6:
                this.onSignOut(ParcelUtils.readParcelable(data, Status.CREATOR));
                break;
            case 7:
                this.onSignIn(ParcelUtils.readParcelable(data, Status.CREATOR), ParcelUtils.readParcelable(data, GoogleSignInAccount.CREATOR));
                break;
            case 8:
                this.onResolveAccountResult(ParcelUtils.readParcelable(data, SignInResponse.CREATOR));
        }

        // Reached by every handled code, including 8, which falls out of the switch; marks the
        // reply as carrying no exception.
        reply.writeNoException();
        return true;
    }
}

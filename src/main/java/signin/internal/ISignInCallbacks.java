/*
 * Receiver for sign-in results delivered over Binder; SignInCallbacksStub maps codes 7, 8, 3, 4
 * and 6 onto these methods in declaration order.
 */
package signin.internal;

import android.os.IInterface;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.ConnectionResult;

public interface ISignInCallbacks extends IInterface {
    void onSignIn(Status status, GoogleSignInAccount account);

    void onResolveAccountResult(SignInResponse result);

    void onAccountResolved(ConnectionResult connectionResult, SignInResult signInResult);

    void onRevokeAccess(Status status);

    void onSignOut(Status status);
}

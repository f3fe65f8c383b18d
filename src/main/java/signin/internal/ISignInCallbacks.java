package signin.internal;

import android.os.IInterface;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import app.security.cert.PlayerManager;

/**
 * SignInCallbacksStub maps incoming binder transaction codes onto these methods, reading arguments
 * in declared order.
 */
public interface ISignInCallbacks extends IInterface {
    void onSignIn(Status status, GoogleSignInAccount account);

    void onResolveAccountResult(SignInResponse result);

    void onAccountResolved(PlayerManager connectionResult, SignInResult signInResult);

    void onRevokeAccess(Status status);

    void onSignOut(Status status);
}

package signin.internal;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.ConnectionResult;

/**
 * Base implementation of ISignInCallbacks for subclassing that doesn't
 * do anything in any of the methods.
 */
public class SignInCallbacksAdapter extends SignInCallbacksStub {
    /**
     * Only onResolveAccountResult can be overridden. The other callbacks are final, so a subclass
     * gets binder dispatch but cannot react to those.
     */
    @Override
    public final void onSignIn(Status status, GoogleSignInAccount account) {
        // Intentional no-op
    }

    @Override
    public void onResolveAccountResult(SignInResponse result) {
        // Intentional no-op
    }

    @Override
    public final void onAccountResolved(ConnectionResult connectionResult, SignInResult signInResult) {
        // Intentional no-op
    }

    @Override
    public final void onRevokeAccess(Status status) {
        // Intentional no-op
    }

    @Override
    public final void onSignOut(Status status) {
        // Intentional no-op
    }
}

/*
 * Receives the outcome of a sign-in: either a failure ConnectionResult, or an account accessor
 * with a set of scopes.
 */
package app.common.api;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

import app.common.client.AccountAccessorInterface;
import com.google.android.gms.common.ConnectionResult;

public interface SignInCallbacks
{

    public abstract void onSignInFailure(ConnectionResult connectionresult);

    public abstract void onSignInSuccess(AccountAccessorInterface accountaccessorinterface, Set<Scope> set);
}

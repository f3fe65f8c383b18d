/*
 * When run on the handler, reports a sign-in failure with connection result code 4 to a
 * SignInCoordinator's callbacks.
 */
package app.common.api;

import com.google.android.gms.common.ConnectionResult;

final class ClientConnectRunnable
    implements Runnable
{

    private final SignInCoordinator coordinator;

    ClientConnectRunnable(SignInCoordinator signincoordinator)
    {
        coordinator = signincoordinator;
    }

    @Override
    public final void run()
    {
        coordinator.callbacks.onSignInFailure(new ConnectionResult(4));
    }
}

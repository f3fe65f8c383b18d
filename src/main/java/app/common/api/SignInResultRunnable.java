/*
 * Carries a sign-in response to the coordinator's handler and, when run, passes it to
 * handleSignInResult so the result is processed on that handler's thread.
 */
package app.common.api;

import signin.internal.SignInResponse;

final class SignInResultRunnable
    implements Runnable
{

    private final SignInCoordinator coordinator;
    private final SignInResponse result;

    SignInResultRunnable(SignInCoordinator signincoordinator, SignInResponse resolveaccountresponse)
    {
        coordinator = signincoordinator;
        result = resolveaccountresponse;
    }

    @Override
    public final void run()
    {
        coordinator.handleSignInResult(result);
    }
}

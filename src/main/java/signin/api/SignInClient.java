package signin.api;

import signin.internal.ISignInCallbacks;

import api.ServiceApi;

/**
 * Sign-in client contract: adds disconnect and callback registration.
 */
public interface SignInClient extends ServiceApi.Client {
    void disconnect();

    void setCallbacks(ISignInCallbacks cb);
}

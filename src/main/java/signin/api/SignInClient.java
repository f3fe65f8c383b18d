/*
 * Client contract that adds disconnecting and registering the ISignInCallbacks receiver to
 * Api.Client.
 */
package signin.api;

import signin.internal.ISignInCallbacks;

import app.api.Api;

public interface SignInClient extends Api.Client {
    void disconnect();

    void setCallbacks(ISignInCallbacks cb);
}

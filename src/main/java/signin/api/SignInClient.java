package signin.api;

import signin.internal.ISignInCallbacks;

import com.google.android.gms.common.api.Api;

/**
 * Sign-in client contract: adds disconnect and callback registration.
 */
public interface SignInClient extends Api.Client {
    void disconnect();

    void setCallbacks(ISignInCallbacks cb);
}

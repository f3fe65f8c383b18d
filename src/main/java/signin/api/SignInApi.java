/*
 * Registers sign-in with the Api framework: two Api descriptors, each pairing a name with a client
 * builder and its own ClientKey. signInApi uses SignInClientFactory to build SignInClientImpl from
 * SignInOptions, while the internal descriptor uses UnsupportedClientFactory, which throws on
 * build.
 */
package signin.api;

import com.google.android.gms.common.api.Scope;

import signin.internal.SignInClientImpl;

import app.api.Api;

public final class SignInApi {

    private static final Api.ClientKey<SignInClientImpl> signInClientKey;

    private static final Api.ClientKey<SignInClientImpl> internalClientKey;

    public static final Api.AbstractClientBuilder<SignInClientImpl, SignInOptions> signInClientBuilder;
    private static final Api.AbstractClientBuilder<SignInClientImpl, Object> internalClientBuilder;

    private static final Scope profileScope;

    private static final Scope emailScope;

    public static final Api<SignInOptions> signInApi;


    private static final Api<Object> signInInternalApi;

    static {
        signInClientKey = new Api.ClientKey<>();
        internalClientKey = new Api.ClientKey<>();
        signInClientBuilder = new SignInClientFactory();
        internalClientBuilder = new UnsupportedClientFactory();
        profileScope = new Scope("profile");
        emailScope = new Scope("email");
        // Runs after the keys and builders are assigned, since each Api constructor receives them.
        signInApi = new Api<>("SignIn.API", signInClientBuilder, signInClientKey);
        signInInternalApi = new Api<>("SignIn.INTERNAL_API", internalClientBuilder, internalClientKey);
    }

}

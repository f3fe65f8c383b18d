package signin.api;

import com.google.android.gms.common.api.Scope;

import signin.internal.SignInClientImpl;

import api.ServiceApi;

/**
 * Registers two service APIs, each with a name, a client builder and its own ClientKey. The keys
 * are separate instances, so clients of the two APIs are kept apart.
 */
public final class SignInApi {

    private static final ServiceApi.ClientKey<SignInClientImpl> signInClientKey;

    private static final ServiceApi.ClientKey<SignInClientImpl> internalClientKey;

    public static final ServiceApi.ClientBuilder<SignInClientImpl, SignInOptions> signInClientBuilder;
    private static final ServiceApi.ClientBuilder<SignInClientImpl, Object> internalClientBuilder;

    private static final Scope profileScope;

    private static final Scope emailScope;

    public static final ServiceApi<SignInOptions> signInApi;


    private static final ServiceApi<Object> signInInternalApi;

    static {
        signInClientKey = new ServiceApi.ClientKey<>();
        internalClientKey = new ServiceApi.ClientKey<>();
        signInClientBuilder = new SignInClientFactory();
        internalClientBuilder = new UnsupportedClientFactory();
        profileScope = new Scope("profile");
        emailScope = new Scope("email");
        signInApi = new ServiceApi<>("SignIn.API", signInClientBuilder, signInClientKey);
        // The internal API's builder always throws, so no client can be built through it.
        signInInternalApi = new ServiceApi<>("SignIn.INTERNAL_API", internalClientBuilder, internalClientKey);
    }

}

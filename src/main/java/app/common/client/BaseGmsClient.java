/*
 * Builds a service client on top of BaseClient from a ClientSettings, keeping its account and a
 * checked scope set. The short constructor supplies the shared ClientSupervisor and
 * GoogleApiAvailabilityLight instances and requires both listeners to be non-null. The full
 * constructor wraps the GoogleApiClient listeners in adapters before passing them up. During
 * construction, validateScopes calls the overridable getImpliedScopes and rejects any result that
 * adds a scope the settings did not contain.
 */
package app.common.client;

import android.accounts.Account;
import android.content.Context;
import android.os.IInterface;
import android.os.Looper;

import app.api.Api;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.GoogleApiClient;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

/**
 * A connection wrapper for making service requests.
 *
 * @param <T> The type of IInterface the service client creates.
 */
public abstract class BaseGmsClient<T extends IInterface> extends BaseClient<T> implements Api.ApiKey {

    private final ClientSettings clientSettings;
    private final Account account;
    private final Set<Scope> scopes;

    protected BaseGmsClient(final Context context, Looper looper, int action,
    		ClientSettings clientOptions, GoogleApiClient.ConnectionCallbacks connectionListener, GoogleApiClient.OnConnectionFailedListener connectionFailListener) {
        // The null checks run before delegation, so a null listener fails here even though the
        // wrap methods below accept null.
        this(context, looper, ClientSupervisor.getInstance(context), GoogleApiAvailabilityLight.getInstance(), action,
                clientOptions, Preconditions.checkNotNull(connectionListener), Preconditions.checkNotNull(connectionFailListener));
    }


    protected BaseGmsClient(Context context, Looper looper, ClientSupervisor supervisor,
                            GoogleApiAvailabilityLight provider, int action, ClientSettings clientOptions,
                            GoogleApiClient.ConnectionCallbacks connectionListener, GoogleApiClient.OnConnectionFailedListener connectionFailListener) {
        // Listeners are adapted to the callback types BaseClient expects, and the attribution tag
        // comes from the same settings object.
        super(context, looper, supervisor, provider, action, wrapConnectionCallbacks(connectionListener),
                wrapConnectionFailedListener(connectionFailListener),
                clientOptions.getAttributionTag());
        this.clientSettings = clientOptions;
        account = clientOptions.getAccount();
        // This runs inside the constructor and calls the overridable getImpliedScopes, so a
        // subclass override runs before the subclass's own fields are assigned and should rely
        // only on its argument.
        scopes = validateScopes(clientOptions.getScopes());
    }

    private static com.google.android.gms.common.internal.BaseGmsClient.BaseConnectionCallbacks wrapConnectionCallbacks(
            final GoogleApiClient.ConnectionCallbacks listener) {
        // Null maps to null, which only the full constructor can pass through, since the short one
        // rejects null first.
        if (listener == null) {
            return null;
        }
        return new ConnectionCallbacksAdapter(listener);
    }

    private static com.google.android.gms.common.internal.BaseGmsClient.BaseOnConnectionFailedListener wrapConnectionFailedListener(
            final GoogleApiClient.OnConnectionFailedListener listener) {
        if (listener == null) {
            return null;
        }
        return new CallbackAdapter(listener);
    }

    /**
     * Satisfies Api.ApiKey with BaseClient's key, the value AvailabilityCache uses to index its
     * cache.
     */
    @Override
    public int getKey() {
        return super.getKey();
    }

    @Override
    public final Account getAccount() {
        return account;
    }

    @Override
    protected final Set<Scope> getScopes() {
        return scopes;
    }
    
    /**
     * Subclass hook whose result must be a subset of its argument; the default returns the same
     * set, so validation always passes.
     */
    protected Set<Scope> getImpliedScopes(Set<Scope> scopes) {
        return scopes;
    }
    
    private final Set<Scope> validateScopes(Set<Scope> scopes) {
        Set<Scope> mappedScopes = getImpliedScopes(scopes);
        // Example: settings scopes {A, B} with implied {A} pass and {A} is kept; implied {A, C}
        // throws because C is absent; an empty implied set passes.
        for (Scope s : mappedScopes) {
            if (!scopes.contains(s)) {
                throw new IllegalStateException("Expanding scopes is not permitted, use implied scopes" + " instead");
            }
        }
        return mappedScopes;
    }
}

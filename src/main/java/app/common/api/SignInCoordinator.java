/*
 * Runs a sign-in client for a set of scopes and reports the outcome to SignInCallbacks on the
 * given handler's thread. connect builds a fresh client through the builder and registers this
 * object for connection events. It then either connects the client or, when there are no scopes,
 * posts an immediate failure. Once connected, the client is told to send results here; the account
 * result is posted to the handler, checked at two levels and reported, and then the client is
 * disconnected.
 */
package app.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

import app.common.client.ClientSettings;
import app.common.client.Preconditions;
import app.common.client.ResolveAccountResponse;

import com.google.android.gms.common.ConnectionResult;

import app.api.Api;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;

import signin.api.SignInApi;
import signin.api.SignInClient;
import signin.api.SignInOptions;

import signin.internal.SignInResponse;
import signin.internal.SignInCallbacksAdapter;

public final class SignInCoordinator extends SignInCallbacksAdapter
    implements ConnectionCallbacks, OnConnectionFailedListener
{

    /**
     * Used by the three-argument constructor; set in the static block from SignInApi.
     */
    private static Api.AbstractClientBuilder<? extends SignInClient, SignInOptions> DEFAULT_CLIENT_BUILDER;
    private final Api.AbstractClientBuilder<? extends SignInClient, SignInOptions> clientFactory;
    private SignInClient client;
    private ClientSettings clientSettings;
    private final Context context;
    /**
     * Set by each connect call and read by the posted runnables, so results go to the most recent
     * caller.
     */
    SignInCallbacks callbacks;
    private final Handler handler;
    private Set<Scope> scopes;

    public SignInCoordinator(Context context1, Handler handler1, ClientSettings clientsettings)
    {
        this(context1, handler1, clientsettings, DEFAULT_CLIENT_BUILDER);
    }

    public SignInCoordinator(Context context1, Handler handler1, ClientSettings clientsettings, Api.AbstractClientBuilder<? extends SignInClient, SignInOptions> abstractclientbuilder)
    {
        context = context1;
        handler = handler1;
        clientSettings = Preconditions.checkNotNullWithMessage(clientsettings, "ClientSettings must not be null");
        // Scopes are read once here; a null or empty set makes connect report failure without
        // connecting the client.
        scopes = clientsettings.getScopes();
        clientFactory = abstractclientbuilder;
    }

    final void handleSignInResult(SignInResponse resolveaccountresponse)
    {
        // Success requires both the outer response and the nested account resolution to succeed.
        ConnectionResult connectionresult = resolveaccountresponse.getConnectionResult();
        if (connectionresult.isSuccess())
        {
            ResolveAccountResponse resolvedaccount = resolveaccountresponse.getAccountRequest();
            ConnectionResult connectionresult1 = resolvedaccount.getConnectionResult();
            if (connectionresult1.isSuccess())
            {
                callbacks.onSignInSuccess(resolvedaccount.getService(), scopes);
            } else
            {
                String s = String.valueOf(connectionresult1);
                // The initial capacity adds 48, the exact length of the fixed prefix, so the
                // builder does not grow. Passing a new Exception records a stack trace for this
                // state.
                Log.wtf("SignInCoordinator", (new StringBuilder(s.length() + 48)).append("Sign-in succeeded with resolve account failure: ").append(s).toString(), new Exception());
                callbacks.onSignInFailure(connectionresult1);
            }
        } else
        {
            callbacks.onSignInFailure(connectionresult);
        }
        // Runs on every path, so the client is disconnected after one result whether sign-in
        // succeeded or failed.
        client.disconnect();
    }

    @Override
    public final void onConnected(Bundle bundle)
    {
        // Result delivery starts only after connection, pointing it back at this coordinator.
        client.setCallbacks(this);
    }

    @Override
    public final void onConnectionSuspended(int i)
    {
        client.disconnect();
    }

    public final void connect(SignInCallbacks signincallbacks)
    {
        // Any previous client is disconnected before it is replaced.
        if (client != null)
        {
            client.disconnect();
        }
        // The session id is the coordinator's identity hash, so every client it builds gets the
        // same id.
        clientSettings.setSessionId(System.identityHashCode(this));
        Api.AbstractClientBuilder<? extends SignInClient, SignInOptions> abstractclientbuilder = clientFactory;
        Context context1 = context;
        Looper looper = handler.getLooper();
        ClientSettings clientsettings = clientSettings;
        // This object serves as both connection callbacks and failure listener, and the handler's
        // looper is passed to the new client.
        client = abstractclientbuilder.buildClient(context1, looper, clientsettings, clientsettings.getClientOptions(), this, this);
        callbacks = signincallbacks;
        if (scopes == null || scopes.isEmpty())
        {
            // Posting instead of calling defers the failure until connect has returned, and it
            // reaches the callbacks stored just above.
            handler.post(new ClientConnectRunnable(this));
            return;
        } else
        {
            client.connect();
            return;
        }
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionresult)
    {
        callbacks.onSignInFailure(connectionresult);
    }

    @Override
    public final void onResolveAccountResult(SignInResponse resolveaccountresponse)
    {
        // Moves onto the handler so that handleSignInResult runs on its thread rather than on the
        // thread that delivered the response.
        handler.post(new SignInResultRunnable(this, resolveaccountresponse));
    }

    public final void disconnect()
    {
        // Guarded because a client exists only after the first connect.
        if (client != null)
        {
            client.disconnect();
        }
    }

    static 
    {
        DEFAULT_CLIENT_BUILDER = SignInApi.signInClientBuilder;
    }
}

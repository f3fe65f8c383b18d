// Stand-in for Play services' client settings as the copied base client reads them (not in the
// first commit; the served ClientSettings has no attribution tag in this version): the account, the
// requested scopes, the attribution tag and the sign-in client's options (the session id it is
// given is read by nothing).
package app.common.client;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

import signin.api.SignInOptions;

public final class ClientSettings {
    private final Account account;
    private final Set<Scope> scopes;
    private final String attributionTag;
    private final SignInOptions clientOptions;

    public ClientSettings(Account account, Set<Scope> scopes, String attributionTag, SignInOptions clientOptions) {
        this.account = account;
        this.scopes = scopes;
        this.attributionTag = attributionTag;
        this.clientOptions = clientOptions;
    }

    public Account getAccount() {
        return account;
    }

    public Set<Scope> getScopes() {
        return scopes;
    }

    public String getAttributionTag() {
        return attributionTag;
    }

    public SignInOptions getClientOptions() {
        return clientOptions;
    }

    public void setSessionId(int sessionId) {
    }
}

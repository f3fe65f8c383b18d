// Stand-in for Play services' client settings as the copied base client reads them (not in the
// first commit; the served ClientSettings has no attribution tag in this version): the account, the
// requested scopes and the attribution tag.
package app.common.client;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

public final class ClientSettings {
    private final Account account;
    private final Set<Scope> scopes;
    private final String attributionTag;

    public ClientSettings(Account account, Set<Scope> scopes, String attributionTag) {
        this.account = account;
        this.scopes = scopes;
        this.attributionTag = attributionTag;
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
}

// Stand-in for Play services' base service client as the copied clients build on it (not in the
// first commit; the served BaseGmsClient takes its own supervisor and availability types). It keeps
// its key; nothing in the first commit asks it to bind.
package app.common.client;

import android.accounts.Account;
import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;

import java.util.Collections;
import java.util.Set;

public abstract class BaseClient<T extends IInterface> {
    private final int key;

    protected BaseClient(Context context, Looper looper, ClientSupervisor supervisor, GoogleApiAvailabilityLight availability,
            int key, BaseGmsClient.BaseConnectionCallbacks connectionCallbacks,
            BaseGmsClient.BaseOnConnectionFailedListener connectionFailedListener, String attributionTag) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    public boolean isSupported() {
        return true;
    }

    public int getMinApkVersion() {
        return GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
    }

    public Account getAccount() {
        return null;
    }

    protected Set<Scope> getScopes() {
        return Collections.emptySet();
    }

    protected abstract T createServiceInterface(IBinder binder);

    protected abstract String getServiceDescriptor();

    protected abstract String getStartServiceAction();

    protected void onSetConnectState(int state, T service) {
    }
}

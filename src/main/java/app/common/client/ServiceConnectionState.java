/*
 * Owns one real binding for a ServiceKey and relays its callbacks to every registered client.
 * connect sets state 3, binds through the supervisor's tracker and posts the timeout. The
 * callbacks cancel that timeout, cache or clear the binder, and set state 1 or 2, while disconnect
 * unbinds and resets to 2. The callbacks lock the supervisor's connectionMap.
 */
package app.common.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import com.google.android.gms.common.stats.ConnectionTracker;

final class ServiceConnectionState implements ServiceConnection {
    private final ClientSupervisor.ServiceKey connectionConfig;
    private boolean bound;
    private final Set<ServiceConnection> connections;
    private IBinder binder;
    private ComponentName componentName;
    /**
     * The values are 1 for connected, 2 for disconnected and 3 for connecting, starting at 2.
     */
    private int state;
    private final ConnectionSupervisor supervisor;

    public ServiceConnectionState(ConnectionSupervisor supervisor, ClientSupervisor.ServiceKey connectionConfig) {
        this.supervisor = supervisor;
        this.connectionConfig = connectionConfig;
        this.connections = new HashSet<>();
        this.state = 2;
    }

    public final void connect(String tag) {
        this.state = 3;
        this.bound = this.supervisor.clock.zza(this.supervisor.context, tag, this.connectionConfig.createIntent(this.supervisor.context), this, this.connectionConfig.getFlags());
        if (this.bound) {
            // The timeout message carries the key so it can be cancelled per key; if no callback
            // arrives in time, the supervisor reports a disconnect.
            this.supervisor.handler.sendMessageDelayed(this.supervisor.handler.obtainMessage(1, this.connectionConfig), this.supervisor.bindTimeoutMs);
            return;
        }
        // A failed bind returns to state 2, so the next bindService for the key calls connect
        // again.
        this.state = 2;
        try {
            this.supervisor.clock.unbindService(this.supervisor.context, this);
        } catch (IllegalArgumentException e) {
            // Binding failed, so there may be nothing to unbind.
        }
    }

    @Override
    public final void onServiceConnected(ComponentName component, IBinder binder) {
        synchronized (this.supervisor.connectionMap) {
            this.supervisor.handler.removeMessages(1, this.connectionConfig);
            // The binder and component are cached so that clients joining in state 1 receive them
            // without a new callback.
            this.binder = binder;
            this.componentName = component;
            Iterator<ServiceConnection> it = this.connections.iterator();
            while (it.hasNext()) {
                it.next().onServiceConnected(component, binder);
            }
            this.state = 1;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName component) {
        synchronized (this.supervisor.connectionMap) {
            this.supervisor.handler.removeMessages(1, this.connectionConfig);
            this.binder = null;
            // The binder is cleared but the component is kept, so a later timeout can still report
            // this name.
            this.componentName = component;
            Iterator<ServiceConnection> it = this.connections.iterator();
            while (it.hasNext()) {
                it.next().onServiceDisconnected(component);
            }
            this.state = 2;
        }
    }

    public final void disconnect(String tag) {
        // The timeout is cancelled first so it cannot report a disconnect after the binding is
        // released.
        this.supervisor.handler.removeMessages(1, this.connectionConfig);
        this.supervisor.clock.unbindService(this.supervisor.context, this);
        this.bound = false;
        this.state = 2;
    }

    public final IBinder getBinder() {
        return this.binder;
    }

    public final ComponentName getComponentName() {
        return this.componentName;
    }

    public final int getState() {
        return this.state;
    }

    public final boolean isBound() {
        return this.bound;
    }

    public final boolean hasConnection(ServiceConnection serviceConnection) {
        return this.connections.contains(serviceConnection);
    }

    public final void addConnection(ServiceConnection serviceConnection, String str) {
        ConnectionTracker bindingHelper = this.supervisor.clock;
        Context context = this.supervisor.context;
        this.connectionConfig.createIntent(this.supervisor.context);
        this.connections.add(serviceConnection);
    }

    public final void removeConnection(ServiceConnection serviceConnection, String str) {
        ConnectionTracker bindingHelper = this.supervisor.clock;
        Context context = this.supervisor.context;
        this.connections.remove(serviceConnection);
    }

    /**
     * The supervisor uses this both to schedule the delayed unbind and to confirm it when the
     * message fires.
     */
    public final boolean isConnectionsEmpty() {
        return this.connections.isEmpty();
    }
}

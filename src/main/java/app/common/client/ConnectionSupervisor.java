/*
 * Shares one service binding among many ServiceConnection clients per ServiceKey. bindService
 * either joins a client to an existing ServiceConnectionState or creates one and connects it.
 * unbindService removes the client and, once none remain, posts a delayed message, so the binding
 * is released only if nobody rejoins in time. connectionMap is the lock shared with
 * ServiceConnectionState callbacks, where state 1 means connected, 2 disconnected and 3
 * connecting.
 */
package app.common.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import com.google.android.gms.common.stats.ConnectionTracker;

import app.ipc.secondary.LooperHandler;

final class ConnectionSupervisor extends ClientSupervisor implements Handler.Callback {
    /**
     * Guarded by synchronizing on the map itself; entries are removed only when the delayed unbind
     * message fires.
     */
    final HashMap<ClientSupervisor.ServiceKey, ServiceConnectionState> connectionMap = new HashMap<>();
    final Context context;
    final Handler handler;
    final ConnectionTracker clock;
    private final long unbindDelayMs;
    final long bindTimeoutMs;

    ConnectionSupervisor(Context context) {
        this.context = context.getApplicationContext();
        // handleMessage runs on the main looper: what 0 is the delayed unbind and what 1 is the
        // bind timeout.
        this.handler = new LooperHandler(context.getMainLooper(), this);
        this.clock = ConnectionTracker.getInstance();
        // The 5000 ms value is the idle grace before unbinding, and 300000 ms, or five minutes, is
        // how long a connect waits for its callback.
        this.unbindDelayMs = 5000L;
        this.bindTimeoutMs = 300000L;
    }

    @Override
    protected final boolean bindService(ClientSupervisor.ServiceKey serviceKey, ServiceConnection serviceConnection, String tag) {
        boolean bound;
        Preconditions.checkNotNullWithMessage(serviceConnection, "ServiceConnection must not be null");
        synchronized (this.connectionMap) {
            ServiceConnectionState serviceConnectionState = this.connectionMap.get(serviceKey);
            if (serviceConnectionState == null) {
                serviceConnectionState = new ServiceConnectionState(this, serviceKey);
                serviceConnectionState.addConnection(serviceConnection, tag);
                serviceConnectionState.connect(tag);
                this.connectionMap.put(serviceKey, serviceConnectionState);
            } else {
                // Cancels any pending unbind for this key, so a client rejoining within the grace
                // period reuses the live binding.
                this.handler.removeMessages(0, serviceKey);
                // A ServiceConnection may be registered only once per key; binding it a second
                // time without an unbind throws.
                if (serviceConnectionState.hasConnection(serviceConnection)) {
                    String configText = String.valueOf(serviceKey);
                    throw new IllegalStateException(new StringBuilder(configText.length() + 81).append("Trying to bind a GmsServiceConnection that was already connected before.  config=").append(configText).toString());
                }
                serviceConnectionState.addConnection(serviceConnection, tag);
                // In state 1 the new client gets the cached component and binder at once, in state
                // 2 a new bind starts, and in state 3 the client waits for the shared callback.
                int state = serviceConnectionState.getState();
                if (state == 1) {
                    serviceConnection.onServiceConnected(serviceConnectionState.getComponentName(), serviceConnectionState.getBinder());
                } else if (state == 2) {
                    serviceConnectionState.connect(tag);
                }
            }
            bound = serviceConnectionState.isBound();
        }
        return bound;
    }

    @Override
    protected final void unbindService(ClientSupervisor.ServiceKey serviceKey, ServiceConnection serviceConnection, String tag) {
        Preconditions.checkNotNullWithMessage(serviceConnection, "ServiceConnection must not be null");
        synchronized (this.connectionMap) {
            ServiceConnectionState serviceConnectionState = this.connectionMap.get(serviceKey);
            // Unbinding a key that was never bound, or a client not registered under it, throws.
            if (serviceConnectionState == null) {
                String configText = String.valueOf(serviceKey);
                throw new IllegalStateException(new StringBuilder(configText.length() + 50).append("Nonexistent connection status for service config: ").append(configText).toString());
            }
            if (!serviceConnectionState.hasConnection(serviceConnection)) {
                String configText2 = String.valueOf(serviceKey);
                throw new IllegalStateException(new StringBuilder(configText2.length() + 76).append("Trying to unbind a GmsServiceConnection  that was not bound before.  config=").append(configText2).toString());
            }
            serviceConnectionState.removeConnection(serviceConnection, tag);
            // The last client leaving does not unbind at once: message 0 carries the key and fires
            // after unbindDelayMs.
            if (serviceConnectionState.isConnectionsEmpty()) {
                this.handler.sendMessageDelayed(this.handler.obtainMessage(0, serviceKey), this.unbindDelayMs);
            }
        }
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (message.what) {
            case 0:
                synchronized (this.connectionMap) {
                    ClientSupervisor.ServiceKey serviceKey = (ClientSupervisor.ServiceKey) message.obj;
                    ServiceConnectionState serviceConnectionState = this.connectionMap.get(serviceKey);
                    // This is rechecked under the lock because a client may have rejoined since
                    // the message was posted.
                    if (serviceConnectionState != null && serviceConnectionState.isConnectionsEmpty()) {
                        if (serviceConnectionState.isBound()) {
                            serviceConnectionState.disconnect("GmsClientSupervisor");
                        }
                        // The entry is dropped even when it was not bound, so the next bind starts
                        // from a fresh state.
                        this.connectionMap.remove(serviceKey);
                    }
                }
                return true;
            case 1:
                synchronized (this.connectionMap) {
                    ClientSupervisor.ServiceKey serviceKey2 = (ClientSupervisor.ServiceKey) message.obj;
                    ServiceConnectionState serviceConnectionState2 = this.connectionMap.get(serviceKey2);
                    // Only a state still at 3 when the timeout fires counts as stalled.
                    if (serviceConnectionState2 != null && serviceConnectionState2.getState() == 3) {
                        String configText = String.valueOf(serviceKey2);
                        Log.e("GmsClientSupervisor", new StringBuilder(configText.length() + 47).append("Timeout waiting for ServiceConnection callback ").append(configText).toString(), new Exception());
                        // The name falls back from the last reported component, to the key's
                        // component, to the key's package with class name unknown.
                        ComponentName componentName = serviceConnectionState2.getComponentName();
                        if (componentName == null) {
                            componentName = serviceKey2.getComponent();
                        }
                        if (componentName == null) {
                            componentName = new ComponentName(serviceKey2.getPackage(), "unknown");
                        }
                        // Reporting a disconnect notifies every client and sets state 2, so the
                        // next bindService for this key calls connect again.
                        serviceConnectionState2.onServiceDisconnected(componentName);
                    }
                }
                return true;
            default:
                return false;
        }
    }
}

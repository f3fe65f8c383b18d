/*
 * Sends one serialized event to the GASS service and then disconnects. connect starts the
 * connection at most once, and onConnected sends at most once. Both use the lock that guards the
 * two flags and the client. Send errors are swallowed, and the suspend and failure callbacks do
 * nothing, so a failed connection sends nothing.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;

import app.ads2.ByteArrayParcelable;
import app.ads2.GassServiceClient;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.ConnectionResult;

final class GassEventSender implements BaseGmsClient.BaseConnectionCallbacks, BaseGmsClient.BaseOnConnectionFailedListener {
    private final f event;
    private final GassServiceClient client;

    private final Object lock;
    private boolean connectRequested;
    private boolean eventSent;

    GassEventSender(Context context, Looper looper, f event) {
        this.lock = new Object();
        this.connectRequested = false;
        this.eventSent = false;
        this.event = event;
        this.client = new GassServiceClient(context, looper, this, this, 12800000);
    }

    private final void disconnect() {
        synchronized(this.lock) {
            if (this.client.isConnected() || this.client.isConnecting()) {
                this.client.disconnect();
            }

            // Pushes any Binder commands still pending on the current thread to the kernel driver,
            // so the disconnect is not left queued.
            Binder.flushPendingCommands();
        }
    }

    final void connect() {
        synchronized(this.lock) {
            if (!this.connectRequested) {
                this.connectRequested = true;
                this.client.connect();
            }

        }
    }

    @Override
    public final void onConnectionSuspended(int cause) {
    }

    @Override
    public final void onConnected(Bundle bundle) {
        synchronized(this.lock) {
            if (!this.eventSent) {
                // Set before sending, so a repeated onConnected does not resend even when the send
                // throws.
                this.eventSent = true;

                try {
                    this.client.getService().sendEvent(new ByteArrayParcelable(this.event.toByteArray()));
                } catch (Exception e) {
                } finally {
                    this.disconnect();
                }

            }
        }
    }

    @Override
    public final void onConnectionFailed(ConnectionResult status) {
    }
}

package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;

import app.ads2.ByteArrayParcelable;
import app.ads2.GassServiceClient;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.ConnectionResult;

/**
 * Sends one event: it connects once, sends once when connected, and then disconnects.
 */
final class oOo0o00 implements BaseGmsClient.BaseConnectionCallbacks, BaseGmsClient.BaseOnConnectionFailedListener {
    private final f OooOO0O;
    private final GassServiceClient OooOO0;

    /**
     * Guards both flags and every call on the client.
     */
    private final Object OooOO0o;
    private boolean OooOOO0;
    private boolean OooOOO;

    oOo0o00(Context context, Looper looper, f event) {
        this.OooOO0o = new Object();
        this.OooOOO0 = false;
        this.OooOOO = false;
        this.OooOO0O = event;
        this.OooOO0 = new GassServiceClient(context, looper, this, this, 12800000);
    }

    private final void OooO00o() {
        synchronized(this.OooOO0o) {
            if (this.OooOO0.isConnected() || this.OooOO0.isConnecting()) {
                this.OooOO0.disconnect();
            }

            // Pushes pending Binder commands from this thread to the driver before the lock is
            // released.
            Binder.flushPendingCommands();
        }
    }

    final void OooO0O0() {
        synchronized(this.OooOO0o) {
            // Only the first call connects; later calls do nothing.
            if (!this.OooOOO0) {
                this.OooOOO0 = true;
                this.OooOO0.connect();
            }

        }
    }

    @Override
    public final void onConnectionSuspended(int cause) {
    }

    @Override
    public final void onConnected(Bundle bundle) {
        synchronized(this.OooOO0o) {
            // Stops a repeated connect callback from sending the event a second time.
            if (!this.OooOOO) {
                this.OooOOO = true;

                try {
                    this.OooOO0.getService().sendEvent(new ByteArrayParcelable(this.OooOO0O.OooO0o()));
                } catch (Exception e) {
                } finally {
                    this.OooO00o();
                }

            }
        }
    }

    @Override
    public final void onConnectionFailed(ConnectionResult status) {
    }
}

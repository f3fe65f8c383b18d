// Stand-in for the analytics SDK's service connection callbacks: binds the measurement service and hands it to the connector.
package com.google.android.gms.measurement.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.common.stats.ConnectionTracker;

import app.measurement.MeasurementService;

final class MeasurementServiceConnection implements ServiceConnection {
    final ServiceConnector OooOO0o;
    private volatile boolean connecting;

    MeasurementServiceConnection(ServiceConnector connector) {
        this.OooOO0o = connector;
    }

    static void OooO00o(MeasurementServiceConnection connection, boolean connecting) {
        connection.connecting = connecting;
    }

    final void OooO0O0(Intent intent) {
        this.OooOO0o.OooO0oo();
        Context context = this.OooOO0o.scion.getContext();
        synchronized (this) {
            if (this.connecting) {
                this.OooOO0o.scion.getLog().verbose().log("Connection attempt already in progress");
                return;
            }
            this.OooOO0o.scion.getLog().verbose().log("Using local app measurement service");
            this.connecting = true;
            ConnectionTracker.getInstance().bindService(context, intent, this, Context.BIND_AUTO_CREATE);
        }
    }

    final void OooO0OO() {
        OooO0O0(new Intent("com.google.android.gms.measurement.START").setPackage("com.google.android.gms"));
    }

    final void OooO0Oo() {
        this.connecting = false;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        if (binder == null) {
            this.connecting = false;
            this.OooOO0o.scion.getLog().error().log("Service connected with null binder");
            return;
        }
        IInterface local = binder.queryLocalInterface("com.google.android.gms.measurement.internal.IMeasurementService");
        if (!(local instanceof MeasurementService)) {
            this.connecting = false;
            this.OooOO0o.scion.getLog().error().log("Got binder with a wrong descriptor");
            ConnectionTracker.getInstance().unbindService(this.OooOO0o.scion.getContext(), this);
            return;
        }
        this.OooOO0o.scion.getWorker().enqueue(new ServiceConnectedTask(this, (MeasurementService) local));
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        this.OooOO0o.scion.getLog().verbose().log("Service disconnected");
        this.OooOO0o.scion.getWorker().enqueue(new ServiceDisconnectedTask(this, name));
    }
}

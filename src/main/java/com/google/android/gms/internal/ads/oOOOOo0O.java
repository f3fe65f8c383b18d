package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.HandlerThread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.ads2.CpuArchitecture;
import app.ads2.IGassService;
import app.ads2.GassServiceClient;
import app.ads2.ParcelableData;
import app.ads2.SignalRequest;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.ConnectionResult;

/**
 * Gets signals once: connects on its own background thread, asks the service, and hands the answer
 * to the caller through a blocking queue.
 */
final class oOOOOo0O implements BaseGmsClient.BaseConnectionCallbacks, BaseGmsClient.BaseOnConnectionFailedListener {
    private final String OooOO0O;
    private final int OooOOO;
    private final CpuArchitecture OooOOO0;
    private final String OooOO0o;
    private final oOOO00Oo OooOOo0;
    private GassServiceClient OooOO0;
    private final HandlerThread OooOOOo;
    private final LinkedBlockingQueue<ParcelableData> OooOOOO;
    private final long OooOOo; // timestamp used for latency reporting

    public oOOOOo0O(Context context, int clientVersion, CpuArchitecture requestInfo, String appId, String adUnitId, String extra, oOOO00Oo listener) {
        this.OooOO0O = appId;
        this.OooOOO = 1;
        this.OooOOO0 = requestInfo;
        this.OooOO0o = adUnitId;
        this.OooOOo0 = listener;

        // The thread must be started before getLooper() is called, because an unstarted
        // HandlerThread has no looper to give.
        this.OooOOOo = new HandlerThread("GassDGClient");
        this.OooOOOo.start();
        // Taken before connecting, so every latency reported below includes the connection time.
        this.OooOOo = System.currentTimeMillis();

        // create the service client on the background handler looper
        this.OooOO0 = new GassServiceClient(context, this.OooOOOo.getLooper(), this, this, 19621000);
        // The queue exists before connect() is called, because connection callbacks may run on the
        // background thread and put into it right away.
        this.OooOOOO = new LinkedBlockingQueue<>();
        this.OooOO0.connect(); // start connection
    }

    private final void OooO00o() {
        GassServiceClient client = this.OooOO0;
        if (client != null && (client.isConnected() || this.OooOO0.isConnecting())) {
            this.OooOO0.disconnect();
        }
    }

    private final IGassService OooO0O0() {
        // Returns null if the client is not connected or the remote process has died; callers
        // treat null as "no service".
        try { return this.OooOO0.getService(); } catch (IllegalStateException | DeadObjectException e) { return null; }
    }

    private static ParcelableData OooO0OO() { return new ParcelableData(null, 1); }

    // record latency/errors with the logger if available
    private final void OooO0Oo(int code, long startMillis, Exception error) {
        if (this.OooOOo0 != null) {
            this.OooOOo0.OooO0OO(code, System.currentTimeMillis() - startMillis, error);
        }
    }

    /**
     * Blocks for up to 50 seconds. On a timeout or interrupt it returns the default response. Code
     * 3004 is logged on every path.
     */
    public final ParcelableData OooO0o0(int requestCode) {
        ParcelableData response = null;
        try {
            response = this.OooOOOO.poll(50000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            this.OooO0Oo(2009, this.OooOOo, e);
        }
        this.OooO0Oo(3004, this.OooOOo, null);
        if (response != null) {
            // Only a real response updates the status: flags 7 means DISABLED, any other value
            // means ENABLED. The default response never does.
            o0oOO_2.OooO0OO_2 status = response.flags == 7 ? o0oOO_2.OooO0OO_2.DISABLED : o0oOO_2.OooO0OO_2.ENABLED;
            oOOO00Oo.OooO0o(status);
        }
        if (response == null) response = OooO0OO();
        return response;
    }

    // called when the connection is suspended
    @Override
    public final void onConnectionSuspended(int cause) {
        try {
            this.OooO0Oo(4011, this.OooOOo, null);
            // Queues the default response so a caller blocked in OooO0o0 returns without waiting
            // out the timeout.
            this.OooOOOO.put(OooO0OO());
        } catch (InterruptedException e) {
        }
    }

    // called when the client connects and is ready
    @Override
    public final void onConnected(Bundle bundle) {
        IGassService service = this.OooO0O0();
        // If no service is available, nothing is queued and the caller waits the full 50 seconds.
        if (service != null) {
            try {
                ParcelableData response = service.getSignals(new SignalRequest(this.OooOOO, this.OooOOO0, this.OooOO0O, this.OooOO0o));
                this.OooO0Oo(5011, this.OooOOo, null);
                this.OooOOOO.put(response);
            } catch (Throwable cause) {
                Exception wrapped = new Exception(cause);
                this.OooO0Oo(2010, this.OooOOo, wrapped);
                this.OooOOOO.offer(OooO0OO());
            } finally {
                // Always disconnects and stops the thread, so each instance handles exactly one
                // request.
                this.OooO00o();
                this.OooOOOo.quit();
            }
        } else {
            this.OooO00o();
            this.OooOOOo.quit();
        }
    }

    // called when the client connection fails entirely
    @Override
    public final void onConnectionFailed(ConnectionResult status) {
        try {
            this.OooO0Oo(4012, this.OooOOo, null);
            this.OooOOOo.quit();
            this.OooOOOO.put(OooO0OO());
        } catch (InterruptedException e) {
        }
    }
}

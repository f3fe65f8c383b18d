package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.HandlerThread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.ads2.IGassService;
import app.ads2.GassServiceClient;
import app.ads2.StringPairParcel;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.ConnectionResult;

/**
 * One-shot client. It connects in the constructor and queues exactly one response, real or
 * default, for OooO0Oo to take.
 */
final class GassSignalsClient implements BaseGmsClient.BaseConnectionCallbacks, BaseGmsClient.BaseOnConnectionFailedListener {
    private final String OooOO0O;
    private final String OooOO0o;
    private final HandlerThread handlerThread;
    private GassServiceClient client;
    private final LinkedBlockingQueue<o0O00oO0_2> responses;

    public GassSignalsClient(Context context, String id, String id2) {
        this.OooOO0O = id;
        this.OooOO0o = id2;
        // Connection callbacks run on this thread's looper, apart from the thread blocked in
        // OooO0Oo.
        this.handlerThread = new HandlerThread("GassClient");
        this.handlerThread.start();
        this.client = new GassServiceClient(context, this.handlerThread.getLooper(), this, this, 9200000);
        this.responses = new LinkedBlockingQueue<>();
        // Connecting last ensures the queue exists before any callback can put into it.
        this.client.connect();
    }

    private final void OooO00o() {
        if (this.client != null && (this.client.isConnecting() || this.client.isConnected())) {
            this.client.disconnect();
        }
    }

    private final IGassService OooO0O0() {
        try {
            return this.client.getService();
        } catch (IllegalStateException | DeadObjectException e) {
            return null;
        }
    }

    /**
     * Default response used whenever no real one arrives. Only this one field is set.
     */
    private static o0O00oO0_2 OooO0OO() {
        return (o0O00oO0_2) o0O00oO0_2.o0ooOoO().OoooOoO(32768L).o00O0O();
    }

    /**
     * Waits at most 5000 ms whatever i is. A timeout or an interrupt returns the default, never
     * null.
     */
    public final o0O00oO0_2 OooO0Oo(int i) {
        o0O00oO0_2 response = null;
        try {
            response = this.responses.poll(5000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
        }
        return response == null ? OooO0OO() : response;
    }

    @Override
    public final void onConnectionSuspended(int i) {
        try {
            this.responses.put(OooO0OO());
        } catch (InterruptedException e) {
        }
    }

    @Override
    public final void onConnected(Bundle bundle) {
        // If the service is unavailable, nothing is queued; the client disconnects and the thread
        // quits. The caller gets the default after the timeout.
        IGassService service = OooO0O0();
        if (service != null) {
            try {
                o0O00oO0_2 response = service.fetchSignals(new StringPairParcel(this.OooOO0O, this.OooOO0o)).getProto();
                this.responses.put(response);
            } catch (Throwable th) {
                try {
                    this.responses.put(OooO0OO());
                } catch (InterruptedException e) {
                } catch (Throwable t) {
                    OooO00o();
                    this.handlerThread.quit();
                    throw t;
                }
            }
            // The client disconnects after a single fetch and is never reused.
            OooO00o();
            this.handlerThread.quit();
        } else {
            OooO00o();
            this.handlerThread.quit();
        }
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        // A failed connection queues the default at once instead of leaving the caller to time
        // out.
        try {
            this.responses.put(OooO0OO());
        } catch (InterruptedException e) {
        }
        this.handlerThread.quit();
    }
}

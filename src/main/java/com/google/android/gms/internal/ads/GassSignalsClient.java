/*
 * Fetches AdShieldSignals from a bound service for one package name and version code, handing the
 * result from the looper thread to the caller through a blocking queue. The constructor starts a
 * handler thread, builds the service client on its looper and connects. The callbacks then queue
 * either the service response or a default with status 32768, then disconnect and quit the thread.
 * awaitResponse polls the queue for up to 5000 ms and falls back to the same default.
 */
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
 * default, for awaitResponse to take.
 */
final class GassSignalsClient implements BaseGmsClient.BaseConnectionCallbacks, BaseGmsClient.BaseOnConnectionFailedListener {
    private final String packageName;
    private final String versionCode;
    private final HandlerThread handlerThread;
    private GassServiceClient client;
    /**
     * The looper thread puts and the caller thread polls. Capacity is unbounded, so put does not
     * wait for space.
     */
    private final LinkedBlockingQueue<AdShieldSignals> responses;

    public GassSignalsClient(Context context, String packageName, String versionCode) {
        this.packageName = packageName;
        this.versionCode = versionCode;
        // Connection callbacks run on this thread's looper, apart from the thread blocked in
        // awaitResponse.
        this.handlerThread = new HandlerThread("GassClient");
        this.handlerThread.start();
        this.client = new GassServiceClient(context, this.handlerThread.getLooper(), this, this, 9200000);
        // The queue exists before connect is called, so a callback that arrives right away finds
        // it.
        this.responses = new LinkedBlockingQueue<>();
        this.client.connect();
    }

    private final void disconnect() {
        // Disconnects only while connecting or connected, so a repeat call after a disconnect does
        // nothing.
        if (this.client != null && (this.client.isConnecting() || this.client.isConnected())) {
            this.client.disconnect();
        }
    }

    private final IGassService getService() {
        try {
            // A dead service or an unconnected client gives null instead of an exception, which
            // onConnected treats as unavailable.
            return this.client.getService();
        } catch (IllegalStateException | DeadObjectException e) {
            return null;
        }
    }

    private static AdShieldSignals defaultResponse() {
        // Fallback for a timeout, interrupt, suspension, connection failure or failed fetch.
        return (AdShieldSignals) AdShieldSignals.newBuilder().setStatus(32768L).build();
    }

    public final AdShieldSignals awaitResponse(int i) {
        AdShieldSignals response = null;
        try {
            // An interrupt ends the wait early and, like a timeout, yields the default.
            response = this.responses.poll(5000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
        }
        return response == null ? defaultResponse() : response;
    }

    @Override
    public final void onConnectionSuspended(int i) {
        try {
            // A suspension queues the default but neither disconnects nor quits the thread.
            this.responses.put(defaultResponse());
        } catch (InterruptedException e) {
        }
    }

    @Override
    public final void onConnected(Bundle bundle) {
        // If the service is unavailable, nothing is queued; the client disconnects and the thread
        // quits. The caller gets the default after the timeout.
        IGassService service = getService();
        if (service != null) {
            try {
                AdShieldSignals response = service.fetchSignals(new StringPairParcel(this.packageName, this.versionCode)).getProto();
                this.responses.put(response);
            } catch (Throwable th) {
                try {
                    this.responses.put(defaultResponse());
                } catch (InterruptedException e) {
                } catch (Throwable t) {
                    disconnect();
                    this.handlerThread.quit();
                    throw t;
                }
            }
            // Cleanup follows the queued result, so the looper thread does not outlive this single
            // request.
            disconnect();
            this.handlerThread.quit();
        } else {
            disconnect();
            this.handlerThread.quit();
        }
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        try {
            this.responses.put(defaultResponse());
        } catch (InterruptedException e) {
        }
        // Quits the looper thread; disconnect is not called on this path.
        this.handlerThread.quit();
    }
}

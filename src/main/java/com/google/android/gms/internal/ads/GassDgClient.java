/*
 * Requests one batch of signals from the GASS service and hands it to a waiting caller. The
 * constructor starts a private HandlerThread and connects a GassServiceClient on its looper. The
 * connection callbacks run there, put either the service's ParcelableData or a default response
 * into a blocking queue, and quit the thread. awaitResponse blocks on that queue for up to 50
 * seconds and replaces a missing result with the default. Each outcome is logged with a numeric
 * code and the milliseconds elapsed since construction.
 */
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

final class GassDgClient implements BaseGmsClient.BaseConnectionCallbacks, BaseGmsClient.BaseOnConnectionFailedListener {
    private final String configVersion;
    private final int clientVersion;
    private final CpuArchitecture architecture;
    private final String configId;
    private final GlasEventLogger logger;
    private GassServiceClient client;
    private final HandlerThread handlerThread;
    /**
     * Unbounded queue that passes the result from the handler thread to awaitResponse, so put and
     * offer never wait for space.
     */
    private final LinkedBlockingQueue<ParcelableData> responses;
    private final long startMillis; // timestamp used for latency reporting

    public GassDgClient(Context context, int clientVersion, CpuArchitecture requestInfo, String configVersion, String configId, String flags, GlasEventLogger listener) {
        this.configVersion = configVersion;
        this.clientVersion = 1;
        this.architecture = requestInfo;
        this.configId = configId;
        this.logger = listener;

        this.handlerThread = new HandlerThread("GassDGClient");
        // The thread has to be started before getLooper, which returns null for a thread that is
        // not running.
        this.handlerThread.start();
        this.startMillis = System.currentTimeMillis();

        // create the service client on the background handler looper
        this.client = new GassServiceClient(context, this.handlerThread.getLooper(), this, this, 19621000);
        // Assigned before connect, so the callbacks that the connection triggers find the queue in
        // place.
        this.responses = new LinkedBlockingQueue<>();
        this.client.connect(); // start connection
    }

    private final void disconnect() {
        GassServiceClient client = this.client;
        if (client != null && (client.isConnected() || this.client.isConnecting())) {
            this.client.disconnect();
        }
    }

    /**
     * Returns null when the client is not connected or the binder has died; onConnected then
     * requests nothing.
     */
    private final IGassService getService() {
        try { return this.client.getService(); } catch (IllegalStateException | DeadObjectException e) { return null; }
    }

    private static ParcelableData defaultResponse() { return new ParcelableData(null, 1); }

    // record latency/errors with the logger if available
    private final void logEvent(int code, long startMillis, Exception error) {
        if (this.logger != null) {
            this.logger.logException(code, System.currentTimeMillis() - startMillis, error);
        }
    }

    /**
     * An interruption is logged as 2009 and handled like a timeout, and 3004 is logged on every
     * call. Only a real response updates the status: flags 7 gives DISABLED and any other value
     * gives ENABLED. A timeout leaves the status unchanged and returns ParcelableData(null, 1).
     */
    public final ParcelableData awaitResponse(int requestCode) {
        ParcelableData response = null;
        try {
            response = this.responses.poll(50000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            this.logEvent(2009, this.startMillis, e);
        }
        this.logEvent(3004, this.startMillis, null);
        if (response != null) {
            AdShieldLogEvent.Status status = response.flags == 7 ? AdShieldLogEvent.Status.DISABLED : AdShieldLogEvent.Status.ENABLED;
            GlasEventLogger.setStatus(status);
        }
        if (response == null) response = defaultResponse();
        return response;
    }

    // called when the connection is suspended
    @Override
    public final void onConnectionSuspended(int cause) {
        try {
            this.logEvent(4011, this.startMillis, null);
            // Queues the default response so a caller blocked in awaitResponse returns without waiting
            // out the timeout.
            this.responses.put(defaultResponse());
        } catch (InterruptedException e) {
        }
    }

    // called when the client connects and is ready
    @Override
    public final void onConnected(Bundle bundle) {
        IGassService service = this.getService();
        if (service != null) {
            try {
                ParcelableData response = service.getSignals(new SignalRequest(this.clientVersion, this.architecture, this.configVersion, this.configId));
                this.logEvent(5011, this.startMillis, null);
                this.responses.put(response);
            } catch (Throwable cause) {
                Exception wrapped = new Exception(cause);
                this.logEvent(2010, this.startMillis, wrapped);
                // offer is used here because it cannot throw InterruptedException, and on this
                // unbounded queue it always succeeds.
                this.responses.offer(defaultResponse());
            } finally {
                // Runs on success and failure alike, so each instance serves a single request and
                // its thread then ends.
                this.disconnect();
                this.handlerThread.quit();
            }
        } else {
            // Nothing is queued on this path, so awaitResponse waits out the full 50 seconds and
            // returns the default.
            this.disconnect();
            this.handlerThread.quit();
        }
    }

    // called when the client connection fails entirely
    @Override
    public final void onConnectionFailed(ConnectionResult status) {
        try {
            this.logEvent(4012, this.startMillis, null);
            // The default response lets a caller blocked in awaitResponse return without waiting
            // for the timeout.
            this.handlerThread.quit();
            this.responses.put(defaultResponse());
        } catch (InterruptedException e) {
        }
    }
}

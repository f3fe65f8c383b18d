/*
 * Records the outcome of an ad request future. Both paths measure elapsed time from the start time
 * with the owner's clock and add an entry to the SignalLog. When the log is enabled, they also
 * pass the result to its sink.
 */
package app.ads2;

import com.google.common.util.concurrent.FutureCallback;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeoutException;

final class RequestCallback implements FutureCallback {
    private final SignalLog owner;
    private final String slotId;
    private final long startTime;
    private final AdResponse2 response;
    private final AdResponseConfig config;

    RequestCallback(SignalLog signalLog, String str, long j, AdResponse2 response, AdResponseConfig config) {
        this.owner = signalLog;
        this.slotId = str;
        this.startTime = j;
        this.response = response;
        this.config = config;
    }

    @Override
    public final void onSuccess(Object obj) {
        long j = this.owner.clock.elapsedRealtime();
        this.owner.addEntry(this.slotId, 0, j - this.startTime, this.response.ruleLineExternalId);
        if (this.owner.enabled) {
            this.owner.sink.record(this.config, this.response, 0, null, j - this.startTime);
        }
    }

    @Override
    public final void onFailure(Throwable th) {
        int reason;
        long j = this.owner.clock.elapsedRealtime();
        // The instanceof checks run in order and the first match wins. A timeout gives 2,
        // VideoLoadException 3, cancellation 4, AdRequestException 5, and an AdsException whose
        // status code is 3 gives 1. Anything else gives 6, and success is 0.
        if (th instanceof TimeoutException) {
            reason = 2;
        } else if (th instanceof VideoLoadException) {
            reason = 3;
        } else if (th instanceof CancellationException) {
            reason = 4;
        } else if (th instanceof AdRequestException) {
            reason = 5;
        } else {
            reason = ((th instanceof AdsException) && ((AdsException) th).toStatus().code == 3) ? 1 : 6;
        }
        this.owner.addEntry(this.slotId, reason, j - this.startTime, this.response.ruleLineExternalId);
        if (this.owner.enabled) {
            // Only a CodedException failure is passed to the sink as the exception; any other
            // failure passes null.
            this.owner.sink.record(this.config, this.response, reason, th instanceof CodedException ? (CodedException) th : null, j - this.startTime);
        }
    }
}

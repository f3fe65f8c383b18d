package app.ads2;

import android.os.Bundle;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

// Stand-in for the ad SDK's store of signal requests per mediation adapter: which adapters AdSignalsCallable asks for signals; no adapter is configured, so none is asked.
public final class ClockProvider {
    private final Executor executor;

    public ClockProvider(Executor executor) {
        this.executor = executor;
    }

    public final Map<String, List<Bundle>> getSignalRequests(String signalId, String requestId) {
        return Collections.emptyMap();
    }
}

package app.ads2;

import android.content.Context;
import android.os.Bundle;

import java.util.HashSet;

/**
 * Keeps the latest set of request timings and hands them back to the
 * {@link AdRequestManager} on errors other than code 3.
 */
public final class SignalCollector implements SetConsumer, ErrorCodeListener {

    /** The latest timings received. */
    private final HashSet<AdRequestTiming> signals;
    private final Context context;
    private final AdRequestManager collector;

    public SignalCollector(Context context, AdRequestManager collector) {
        this.signals = new HashSet<>();
        this.context = context;
        this.collector = collector;
    }

    @Override
    public final synchronized void accept(HashSet<AdRequestTiming> set) {
        // Replaces the stored timings instead of merging them, so only the latest set is ever
        // restored.
        this.signals.clear();
        this.signals.addAll(set);
    }

    /**
     * Builds a bundle through the request manager.
     */
    public final Bundle collectBundle() {
        return collector.buildBundle(this.context, this);
    }

    @Override
    public final synchronized void onErrorCode(int errorCode) {
        // Error code 3 leaves the timings with this collector. Every other code hands them back to
        // the manager.
        if (errorCode != 3) {
            collector.restoreAds(this.signals);
        }
    }
}

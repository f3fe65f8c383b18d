/*
 * Pairs a pending BundleWriter future with an expiry time fixed at construction as the clock time
 * plus ttlMillis.
 */
package app.ads2;

import com.google.android.gms.common.util.Clock;
import com.google.common.util.concurrent.ListenableFuture;

final class TimedEntry<S extends BundleWriter> {
    public final ListenableFuture<S> future;
    private final Clock clock;
    private final long expiresAt;

    public TimedEntry(ListenableFuture<S> future, long ttlMillis, Clock clock) {
        this.future = future;
        this.clock = clock;
        long now = clock.currentTimeMillis();
        this.expiresAt = now + ttlMillis;
    }

    public final boolean isExpired() {
        // The entry expires only once the clock is strictly past expiresAt: created at 1000 with a
        // ttl of 500, it is live at 1500 and expired at 1501.
        return this.expiresAt < this.clock.currentTimeMillis();
    }
}

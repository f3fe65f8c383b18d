/*
 * Hands one Bundle from onBundleReceived to a thread blocked in awaitBundle, using bundleRef both
 * as the holder and as the monitor. The ready flag is written under that monitor, so a waiter that
 * arrives after delivery returns at once instead of sleeping for the full timeout.
 */
package analytics.internal;

import android.os.Bundle;
import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

public final class BundleWaiter extends BundleReceiverStub {
    private boolean bundleReady;
    private final AtomicReference<Bundle> bundleRef = new AtomicReference<>();

    /**
     * Returns null for a null bundle or a missing "r" entry; a value of the wrong class is logged
     * and the ClassCastException is rethrown.
     */
    public static final <T> T castValue(Bundle bundle, Class<T> expectedClass) {
        T value = null;
        if (bundle != null) {
            Object raw = bundle.get("r");
            if (raw != null) {
                try {
                    return expectedClass.cast(raw);
                } catch (ClassCastException err) {
                    Log.w("AM",
                            String.format("Unexpected object type. Expected, Received: %s, %s",
                                    expectedClass.getCanonicalName(), raw.getClass().getCanonicalName()),
                            err);
                    throw err;
                }
            }
        }
        return value;
    }

    public final Bundle awaitBundle(long timeoutMillis) {
        synchronized (this.bundleRef) {
            if (!this.bundleReady) {
                try {
                    // Waits only once: a timeout of 0 waits without limit, and after a timeout the
                    // result is whatever is set, possibly null.
                    this.bundleRef.wait(timeoutMillis);
                } catch (InterruptedException e) {
                    // Interruption yields null, and the thrown exception has already cleared the
                    // thread's interrupt status.
                    return null;
                }
            }
            return this.bundleRef.get();
        }
    }

    public final String awaitString(long timeoutMillis) {
        return castValue(awaitBundle(timeoutMillis), String.class);
    }

    @Override
    public final void onBundleReceived(Bundle bundle) {
        synchronized (this.bundleRef) {
            try {
                this.bundleRef.set(bundle);
                this.bundleReady = true;
            } finally {
                // notify wakes a single waiter, so a second thread waiting at the same time stays
                // blocked until its own timeout.
                this.bundleRef.notify();
            }
        }
    }
}

// Stand-in for the ad SDK's base of its own futures: guava's
// AbstractFuture under the names the SDK's futures use.
package com.google.android.gms.internal.ads;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.ListenableFuture;

abstract class n0<V> extends AbstractFuture<V> {
    /** Runs once, when the future is done. */
    protected void onDone() {
    }

    protected String describePending() {
        return super.pendingToString();
    }

    protected final boolean isInterrupted() {
        return wasInterrupted();
    }

    @Override
    protected final void afterDone() {
        onDone();
    }

    @Override
    protected final String pendingToString() {
        return describePending();
    }

    final boolean complete(V value) {
        return set(value);
    }

    final boolean fail(Throwable error) {
        return setException(error);
    }

    final boolean completeWith(ListenableFuture<? extends V> future) {
        return setFuture(future);
    }
}

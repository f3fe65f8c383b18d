// Stand-in for the ad SDK's base of its own futures: guava's
// AbstractFuture under the names the SDK's futures use.
package com.google.android.gms.internal.ads;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.ListenableFuture;

abstract class n0<V> extends AbstractFuture<V> {
    /** Runs once, when the future is done. */
    protected void OooO0O0() {
    }

    protected String OooO0oo() {
        return super.pendingToString();
    }

    protected final boolean OooOO0o() {
        return wasInterrupted();
    }

    @Override
    protected final void afterDone() {
        OooO0O0();
    }

    @Override
    protected final String pendingToString() {
        return OooO0oo();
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

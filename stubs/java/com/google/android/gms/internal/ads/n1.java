// Stand-in for the ad SDK's task that runs a callable for its future.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Callable;

final class n1<V> extends y0<V> {
    private final TaskFuture<V> future;
    private final Callable<V> callable;

    n1(TaskFuture<V> future, Callable<V> callable) {
        this.future = future;
        this.callable = callable;
    }

    @Override
    final V runTask() throws Exception {
        return this.callable.call();
    }

    @Override
    final void afterRan(V result, Throwable error) {
        if (error == null) {
            this.future.set(result);
        } else {
            this.future.setException(error);
        }
    }

    @Override
    public final String toString() {
        return String.valueOf(this.callable);
    }
}

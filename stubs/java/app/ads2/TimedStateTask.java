// Stand-in for the ad SDK's signal source of the render-in-browser state:
// hands out, built on the executor, a writer of the timed state's two values.
package app.ads2;

import android.os.Bundle;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;

final class TimedStateTask implements FutureSupplier<BundleWriter<Bundle>> {
    private final ListeningExecutorService executor;
    private final TimedState state;

    TimedStateTask(ListeningExecutorService executor, TimedState state) {
        this.executor = executor;
        this.state = state;
    }

    @Override
    @SuppressWarnings("unchecked")
    public ListenableFuture<BundleWriter<Bundle>> getResultFuture() {
        return this.executor.submit(() -> (BundleWriter<Bundle>) new BundleSignalWriter(this.state));
    }
}

package app.ads2;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.concurrent.Callable;

// Stand-in for the ad SDK's signal merge step: once every producer's
// future is done, writes each produced value into the base and returns the base.
final class WriterApplier<T> implements Callable<T> {
    private final List<ListenableFuture<? extends BundleWriter<T>>> futures;
    private final T base;

    WriterApplier(List<ListenableFuture<? extends BundleWriter<T>>> futures, T base) {
        this.futures = futures;
        this.base = base;
    }

    @Override
    public final T call() throws Exception {
        for (ListenableFuture<? extends BundleWriter<T>> future : this.futures) {
            BundleWriter<T> writer = future.get();
            if (writer != null) {
                writer.write(this.base);
            }
        }
        return this.base;
    }
}

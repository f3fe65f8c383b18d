/*
 * Produces an AdIdWriter future for one app. Each getResultFuture call asks the SignalSource for
 * signals using the package name and PackageInfo fixed at construction. That future and the
 * AdIdWriter constructor are passed to q0.OooOO0O, and the result goes to q0.OooOO0 together with
 * Throwable.class and a fallback built from the package name alone, both on the stored executor.
 */
package app.ads2;

import android.content.pm.PackageInfo;

import com.google.android.gms.internal.ads.q0;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.Executor;

public final class SignalFetcher implements FutureSupplier<AdIdWriter> {
    private final SignalSource signalLoader;
    private final Executor executor;
    private final String packageName;
    private final PackageInfo packageInfo;

    public SignalFetcher(SignalSource signalLoader, Executor executor, String packageName, PackageInfo info) {
        this.signalLoader = signalLoader;
        this.executor = executor;
        this.packageName = packageName;
        this.packageInfo = info;
    }

    @Override
    public final ListenableFuture<AdIdWriter> getResultFuture() {
        // Any failure while loading falls back to a result built from the package name alone.
        ListenableFuture<AdIdWriter> processedFuture = q0.OooOO0(
                q0.OooOO0O(this.signalLoader.getSignals(this.packageName, this.packageInfo), AdIdWriter::new, this.executor),
                Throwable.class, e -> Futures.immediateFuture(new AdIdWriter(this.packageName)), this.executor);
        return processedFuture;
    }
}

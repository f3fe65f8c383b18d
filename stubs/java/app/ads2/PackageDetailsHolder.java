package app.ads2;

import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.google.android.gms.common.util.Clock;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;

// Stand-in for the ad SDK's package details signal: built from the request, the app's package info and a clock; the first commit names none of the values it writes, so its writer adds nothing to the request Bundle.
final class PackageDetailsHolder implements FutureSupplier<BundleWriter<Bundle>> {
    private final ListeningExecutorService executor;
    private final AdRequestSnapshot request;
    private final PackageInfo packageInfo;
    private final Clock clock;

    PackageDetailsHolder(ListeningExecutorService executor, AdRequestSnapshot request, PackageInfo packageInfo, Clock clock) {
        this.executor = executor;
        this.request = request;
        this.packageInfo = packageInfo;
        this.clock = clock;
    }

    @Override
    public final ListenableFuture<BundleWriter<Bundle>> getResultFuture() {
        return this.executor.submit(() -> bundle -> { });
    }
}

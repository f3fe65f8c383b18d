/*
 * Factory that builds a new PackageDetailsHolder on every get call. It pulls an executor, a
 * request snapshot, package info and a clock from its four providers, so each call gets freshly
 * provided values and a separate holder.
 */
package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;
import android.content.pm.PackageInfo;
import com.google.android.gms.common.util.Clock;

public final class ConfigInfoProvider implements Provider3 {
    private final Provider2<ListeningExecutorService> executorProvider;
    private final Provider2<AdRequestSnapshot> snapshotProvider;
    private final Provider2<PackageInfo> packageInfoProvider;
    private final Provider2<Clock> clockProvider;

    public ConfigInfoProvider(Provider2<ListeningExecutorService> executorProvider, Provider2<AdRequestSnapshot> snapshotProvider, Provider2<PackageInfo> packageInfoProvider, Provider2<Clock> clockProvider) {
        this.executorProvider = executorProvider;
        this.snapshotProvider = snapshotProvider;
        this.packageInfoProvider = packageInfoProvider;
        this.clockProvider = clockProvider;
    }

    @Override
    public final Object get() {
        ListeningExecutorService executor = executorProvider.get();
        AdRequestSnapshot snapshot = snapshotProvider.get();
        PackageInfo packageInfo = packageInfoProvider.get();
        Clock clock = clockProvider.get();
        // The holder's constructor takes executor, snapshot, package info and clock in this order.
        return new PackageDetailsHolder(executor, snapshot, packageInfo, clock);
    }
}

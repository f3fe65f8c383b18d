/*
 * Provider that resolves a context and an ApplicationInfo on every get and returns what
 * PackageInfoLookup.getPackageInfo gives for them, caching nothing.
 */
package app.ads2;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class MetadataProvider implements Provider3 {
    private final Provider2<Context> contextProvider;
    private final Provider2<ApplicationInfo> appInfoProvider;

    @Override
    public Object get() {
        return PackageInfoLookup.getPackageInfo(contextProvider.get(), appInfoProvider.get());
    }

    private MetadataProvider(Provider2<Context> provider1, Provider2<ApplicationInfo> provider2) {
        this.contextProvider = provider1;
        this.appInfoProvider = provider2;
    }

    /**
     * The only way to build one from outside, since the constructor is private.
     */
    public static MetadataProvider create(Provider2<Context> contextProvider, Provider2<ApplicationInfo> appInfoProvider) {
        return new MetadataProvider(contextProvider, appInfoProvider);
    }
}

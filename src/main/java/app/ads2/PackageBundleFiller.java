/*
 * Writes package details into a Bundle. The package name goes under pn, the version code under vc
 * when package info exists, and the version name under vnm when a storage flag is on and a name
 * exists. The class also acts as its own supplier and returns itself in an already-completed
 * future.
 */
package app.ads2;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BaseBundle;
import android.os.Bundle;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class PackageBundleFiller implements BundleWriter, FutureSupplier<BundleWriter<Bundle>> {
    private final ApplicationInfo applicationInfo;
    private final PackageInfo packageInfo;

    PackageBundleFiller(ApplicationInfo applicationInfo, PackageInfo packageInfo) {
        this.applicationInfo = applicationInfo;
        this.packageInfo = packageInfo;
    }

    /**
     * The argument must be a Bundle. A null PackageInfo leaves out vc and vnm but still writes pn.
     */
    @Override
    public final void write(Object o) {
        BaseBundle bundle = (Bundle) o;
        String str = this.applicationInfo.packageName;
        Integer valueOf = this.packageInfo == null ? null : Integer.valueOf(this.packageInfo.versionCode);
        bundle.putString("pn", str);
        if (valueOf != null) {
            bundle.putInt("vc", valueOf.intValue());
        }
        // The flag is read on every write, so a change takes effect on the next call.
        if (GlobalServices.getStorage().get(AdFlags.versionNameFlag).booleanValue()) {
            String name = this.packageInfo == null ? null : this.packageInfo.versionName;
            if (name != null) {
                bundle.putString("vnm", name);
            }
        }
    }

    /**
     * The future is already complete and holds this same instance, so no work is scheduled.
     */
    @Override
    public final ListenableFuture<BundleWriter<Bundle>> getResultFuture() {
        return Futures.immediateFuture(this);
    }
}

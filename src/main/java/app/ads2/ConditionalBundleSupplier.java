/*
 * Supplies a future BundleWriter whose presence depends on a global flag: when AdFlags.disableFlag
 * reads true no writer is produced, otherwise the result is derived from the ads initializer's
 * requested permissions.
 */
package app.ads2;

import android.os.Bundle;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.Executor;

public final class ConditionalBundleSupplier implements FutureSupplier<BundleWriter<Bundle>> {
    private final Executor executor;
    private final AdsInitializer adsInitializer;

    ConditionalBundleSupplier(Executor executor, AdsInitializer adsInitializer) {
        this.executor = executor;
        this.adsInitializer = adsInitializer;
    }

    @Override
    public final ListenableFuture<BundleWriter<Bundle>> getResultFuture() {
        FlagDefinition<Boolean> disableFlag = AdFlags.disableFlag;
        Boolean disabled = GlobalServices.getStorage().get(disableFlag);

        ListenableFuture<BundleWriter<Bundle>> result;
        // Flag on: an already-completed future holding null, so callers get no writer and
        // permissions are never loaded.
        if (disabled.booleanValue()) {
            result = Futures.immediateFuture(null);
        } else {
            ListenableFuture permissions = adsInitializer.loadRequestedPermissions();
            // The permissions future is handed, with EmptyListMapper.INSTANCE and this executor,
            // to q0.OooOO0O, and the future it returns is the result.
            result = com.google.android.gms.internal.ads.q0.OooOO0O(permissions, EmptyListMapper.INSTANCE, executor);
        }
        return result;
    }
}

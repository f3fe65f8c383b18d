/*
 * Supplies an already-completed future holding a BundleWriter that is present only when an sku was
 * given.
 */
package app.ads2;

import android.content.Context;
import android.os.Bundle;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class SkuBundleSupplier implements FutureSupplier<BundleWriter<Bundle>> {
    private final Context context;
    private final String sku;

    SkuBundleSupplier(Context context, String sku) {
        this.context = context;
        this.sku = sku;
    }

    @Override
    public final ListenableFuture<BundleWriter<Bundle>> getResultFuture() {
        BundleWriter<Bundle> value;
        // A null sku yields a future of null, meaning no writer.
        if (this.sku == null) {
            value = null;
        } else {
            // The writer stores the context's package name under rewarded_sku_package.
            value = bundle -> {
                Context ctx = context;
                bundle.putString("rewarded_sku_package", ctx.getPackageName());
            };
        }
        return Futures.immediateFuture(value);
    }
}

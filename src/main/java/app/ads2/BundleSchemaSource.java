/*
 * Supplies an already-completed future that holds null when the holder, its string, or the
 * string's content is missing or empty, and otherwise a BundleWriter that stores the holder's
 * string under "key_schema".
 */
package app.ads2;

import android.os.Bundle;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class BundleSchemaSource implements FutureSupplier<BundleWriter<Bundle>> {
    private final StringHolder holder;

    BundleSchemaSource(StringHolder holder) {
        this.holder = holder;
    }

    @Override // app.ads2.FutureSupplier
    public final ListenableFuture<BundleWriter<Bundle>> getResultFuture() {
        return Futures.immediateFuture((this.holder == null || this.holder.getValue() == null || this.holder.getValue().isEmpty()) ? null : new BundleWriter<Bundle>() {
            @Override // app.ads2.BundleWriter
            public final void write(Bundle bundle) {
                // The string is read from the holder when write runs, not when the future was
                // created.
                bundle.putString("key_schema", BundleSchemaSource.this.holder.getValue());
            }
        });
    }
}

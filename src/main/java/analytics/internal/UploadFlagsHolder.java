/*
 * Static lookup of the upload file-truncate fix flag through one shared holder. Its memoized
 * provider wraps a single UploadFlagsImpl, made with INSTANCE.
 */
package analytics.internal;

import com.google.android.gms.internal.measurement.Suppliers;

public final class UploadFlagsHolder implements Producer<UploadFlags> {
    private static final UploadFlagsHolder INSTANCE = new UploadFlagsHolder();

    private final Producer<UploadFlags> provider = Suppliers.memoize(Suppliers.ofInstance(new UploadFlagsImpl()));

    public UploadFlagsHolder() {
    }

    /**
     * Static shortcut that returns false unless the flag is set.
     */
    public static boolean isFileTruncateFixEnabled() {
        return INSTANCE.get().isFileTruncateFixEnabled();
    }

    @Override
    public final UploadFlags get() {
        return provider.get();
    }
}

package analytics.internal;

import com.google.android.gms.internal.measurement.oOO00O_2;

/**
 * Static access to UploadFlags through one shared instance created when the class loads.
 */
public final class UploadFlagsHolder implements Producer<UploadFlags> {
    private static final UploadFlagsHolder INSTANCE = new UploadFlagsHolder();

    private final Producer<UploadFlags> provider = oOO00O_2.OooO00o(oOO00O_2.OooO0O0(new UploadFlagsImpl()));

    public UploadFlagsHolder() {
    }

    public static boolean isFileTruncateFixEnabled() {
        return INSTANCE.get().isFileTruncateFixEnabled();
    }

    @Override
    public final UploadFlags get() {
        return provider.get();
    }
}

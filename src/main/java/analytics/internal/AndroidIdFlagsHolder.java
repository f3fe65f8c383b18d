package analytics.internal;

import com.google.android.gms.internal.measurement.oOO00O_2;

/**
 * Static access to AndroidIdFlags; it exposes only the delete-feature flag, which defaults to
 * true.
 */
public final class AndroidIdFlagsHolder implements Producer<AndroidIdFlags> {
    private static final AndroidIdFlagsHolder INSTANCE = new AndroidIdFlagsHolder();

    private final Producer<AndroidIdFlags> provider = oOO00O_2.OooO00o(oOO00O_2.OooO0O0(new AndroidIdFlagsImpl()));

    public AndroidIdFlagsHolder() {
    }

    public static boolean isAndroidIdDeleteFeatureEnabled() {
        return INSTANCE.get().isAndroidIdDeleteFeatureEnabled();
    }

    @Override
    public final AndroidIdFlags get() {
        return provider.get();
    }
}

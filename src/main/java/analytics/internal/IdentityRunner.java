package analytics.internal;

import android.os.Binder;

public final class IdentityRunner {
    // Retries with the caller's identity cleared when the first attempt is denied.
    public static <V> V runWithIdentity(ValueSupplier<V> valueSupplier) {
        V value;
        try {
            value = valueSupplier.get();
        } catch (SecurityException e) {
            // Only a SecurityException triggers the retry; the identity is restored in finally
            // even if the second attempt throws.
            long callingIdentity = Binder.clearCallingIdentity();
            try {
                value = valueSupplier.get();
            } finally {
                Binder.restoreCallingIdentity(callingIdentity);
            }
        }
        return value;
    }
}

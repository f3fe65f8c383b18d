/*
 * Shared singleton writer that sets sdk_prefetch to true in the Bundle it is given.
 */
package app.ads2;

import android.os.Bundle;

final class PrefetchFlagSetter implements BundleWriter {
    /**
     * A single stateless instance; the private constructor keeps other code from creating more.
     */
    static final BundleWriter INSTANCE = new PrefetchFlagSetter();

    private PrefetchFlagSetter() {
    }

    @Override // app.ads2.BundleWriter
    public final void write(Object obj) {
        ((Bundle) obj).putBoolean("sdk_prefetch", true);
    }
}

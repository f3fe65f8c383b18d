/*
 * Copies stored extras into a target Bundle that arrives as an Object.
 */
package app.ads2;

import android.os.Bundle;

public final class BundleMerger implements BundleWriter {
    private final Bundle extras;

    public BundleMerger(Bundle bundle) {
        this.extras = bundle;
    }

    @Override // app.ads2.BundleWriter
    public final void write(Object obj) {
        // The argument must be a Bundle or the cast throws ClassCastException. Null extras leave
        // it untouched, and putAll overwrites keys already present.
        Bundle bundle = (Bundle) obj;
        Bundle bundle2 = this.extras;
        if (bundle2 != null) {
            bundle.putAll(bundle2);
        }
    }
}

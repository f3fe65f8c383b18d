/*
 * Stores a Bundle and writes it into each target Bundle under the key "shared_pref".
 */
package app.ads2;

import android.os.Bundle;

final class SharedPrefBundleWriter implements BundleWriter {
    private final Bundle sharedPref;

    SharedPrefBundleWriter(Bundle bundle) {
        this.sharedPref = bundle;
    }

    @Override
    public final void write(Object data) {
        ((Bundle) data).putBundle("shared_pref", this.sharedPref);
    }
}

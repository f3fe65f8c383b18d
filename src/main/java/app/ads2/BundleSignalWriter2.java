/*
 * Writes three boolean flags, fixed at construction, into a Bundle under the keys c_pcbg, c_phbg
 * and ar_lr.
 */
package app.ads2;

import android.os.Bundle;

public final class BundleSignalWriter2 implements BundleWriter {
    private final boolean pcbgEnabled;
    private final boolean phbgEnabled;
    private final boolean arLrEnabled;

    public BundleSignalWriter2(boolean pcbgEnabled, boolean phbgEnabled, boolean arLrEnabled) {
        this.pcbgEnabled = pcbgEnabled;
        this.phbgEnabled = phbgEnabled;
        this.arLrEnabled = arLrEnabled;
    }

    @Override
    public final void write(Object obj) {
        // The argument must be a Bundle, or the cast throws ClassCastException.
        Bundle bundle = (Bundle) obj;
        bundle.putBoolean("c_pcbg", pcbgEnabled);
        bundle.putBoolean("c_phbg", phbgEnabled);
        bundle.putBoolean("ar_lr", arLrEnabled);
    }
}

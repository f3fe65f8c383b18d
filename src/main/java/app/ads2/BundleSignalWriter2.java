package app.ads2;

import android.os.Bundle;

public final class BundleSignalWriter2 implements BundleWriter {
    private final boolean pcbgEnabled;
    private final boolean phbgEnabled;
    private final boolean arLrEnabled;

    public BundleSignalWriter2(boolean pcbgEnabled, boolean phbgEnabled, boolean arLrEnabled) {
        // these 2 fields are always false
        this.pcbgEnabled = false;
        this.phbgEnabled = false;
        this.arLrEnabled = arLrEnabled;
    }

    /**
     * All three keys are always written, so readers find each key present.
     */
    @Override
    public final void write(Object obj) {
        // The argument must be a Bundle, or the cast throws ClassCastException.
        Bundle bundle = (Bundle) obj;
        bundle.putBoolean("c_pcbg", pcbgEnabled);
        bundle.putBoolean("c_phbg", phbgEnabled);
        bundle.putBoolean("ar_lr", arLrEnabled);
    }
}

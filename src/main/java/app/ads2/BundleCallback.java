package app.ads2;

import android.os.Bundle;

/**
 * A SignalWriter fixed to Bundle targets. It adds no methods.
 */
public interface BundleCallback extends SignalWriter<Bundle> {
}

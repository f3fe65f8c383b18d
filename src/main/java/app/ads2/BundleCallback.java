package app.ads2;

import android.os.Bundle;

/**
 * A BundleWriter fixed to Bundle targets. It adds no methods.
 */
public interface BundleCallback extends BundleWriter<Bundle> {
}

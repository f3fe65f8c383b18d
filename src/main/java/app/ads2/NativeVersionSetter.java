/*
 * Shared bundle callback that writes a native_version of 0 into each bundle it receives.
 */
package app.ads2;

import android.os.Bundle;

final class NativeVersionSetter implements BundleCallback {

    static final BundleCallback INSTANCE = new NativeVersionSetter();

    private NativeVersionSetter() {}

    @Override
    public final void write(Bundle obj) {
        obj.putInt("native_version", 0);
    }
}

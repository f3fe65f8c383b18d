/*
 * Writes its stored message into a Bundle under the key ms, replacing any earlier value there.
 */
package app.ads2;

import android.os.Bundle;

final class BundleMessageWriter implements BundleWriter {

    private final String message;

    BundleMessageWriter(String message) {
        this.message = message;
    }

    @Override
    public final void write(Object target) {
        // A target that is not a Bundle fails here with ClassCastException.
        Bundle bundle = (Bundle) target;
        bundle.putString("ms", message);
    }
}

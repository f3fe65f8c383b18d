/*
 * Stateless singleton BundleCallback, shared through INSTANCE, whose write leaves the given Bundle
 * untouched.
 */
package app.ads2;

import android.os.Bundle;

final class NoOpConsumer2 implements BundleCallback {
    static final BundleCallback INSTANCE = new NoOpConsumer2();

    private NoOpConsumer2() {
    }

    @Override
    public final void write(Bundle obj) {
        Bundle bundle = obj;
    }
}

/*
 * Runs the Runnable held in a shared AtomicReference at most once, because getAndSet(null) takes
 * and clears it atomically.
 */
package app.ads2;

import java.util.concurrent.atomic.AtomicReference;

final class ReferenceRunnable implements Runnable {
    private final AtomicReference reference;

    ReferenceRunnable(AtomicReference reference) {
        this.reference = reference;
    }

    @Override
    public final void run() {
        Runnable runnable = (Runnable) reference.getAndSet(null);
        // A null means another run already took the task or none was set, so nothing happens.
        if (runnable != null) {
            runnable.run();
        }
    }
}

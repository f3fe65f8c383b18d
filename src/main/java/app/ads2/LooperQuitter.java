/*
 * When run, quits the Looper of the current thread; the OrientationMonitor argument is not kept.
 */
package app.ads2;

import android.os.Looper;

final class LooperQuitter implements Runnable {
    LooperQuitter(OrientationMonitor orientationMonitor) {
    }

    @Override
    public final void run() {
        Looper.myLooper().quit();
    }
}

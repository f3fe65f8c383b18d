// Stand-in for the ad SDK's background looper, as AdServiceLocator hands
// it out: one handler thread, started on first use, whose looper the SDK's service clients use.
package app.ads2;

import android.os.HandlerThread;
import android.os.Looper;

public final class ErrorReporter {
    private HandlerThread thread;

    public synchronized Looper getLooper() {
        if (thread == null) {
            thread = new HandlerThread("AdsBackground");
            thread.start();
        }
        return thread.getLooper();
    }
}

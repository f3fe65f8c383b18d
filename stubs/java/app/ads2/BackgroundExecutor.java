// Stand-in for the ad SDK's UI-thread executor: ThreadPools.backgroundExecutor
// runs web view loads and destroys and listener events with it, so it posts them to the main looper.
package app.ads2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class BackgroundExecutor implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable runnable) {
        handler.post(runnable);
    }
}

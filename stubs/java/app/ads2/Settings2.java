package app.ads2;

import java.util.concurrent.Executor;

import com.google.android.gms.common.util.Clock;

// Stand-in for the ad SDK's Active View component: Settings2Factory builds
// it from the JS engine, the reporter, an executor, the ActiveViewTracker and a clock. The impression
// (onCompleted) hands it to the tracker, which passes the engine's active view updates on as release();
// untrack() lets the tracker go.
public final class Settings2 {
    private final ActiveViewTracker tracker;

    public Settings2(LazyResponseCache engine, ActiveViewReporter reporter, Executor executor,
            ActiveViewTracker tracker, Clock clock) {
        this.tracker = tracker;
    }

    public final synchronized void onCompleted() {
        this.tracker.attach(this);
    }

    public final void release() {
    }

    public final synchronized void untrack() {
        this.tracker.detach();
    }
}

package app.ads2;

import android.content.Context;
import java.util.concurrent.Executor;

// Stand-in for the ad SDK's cache signal handler: CacheHandlerFactory builds it, and nothing reads it yet.
final class CacheHandler {
    final Context context;
    final Executor executor;
    final Service service;
    final TimedState state;

    CacheHandler(Context context, Executor executor, Service service, TimedState state) {
        this.context = context;
        this.executor = executor;
        this.service = service;
        this.state = state;
    }
}

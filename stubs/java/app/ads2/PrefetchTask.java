package app.ads2;

import android.content.Context;

import java.util.concurrent.Executor;

// Stand-in for the ad SDK's prefetch task: holds the loader and the
// executor its provider builds it with.
public final class PrefetchTask {
    private final Context context;
    private final Executor executor;
    private final AdLoader2 loader;

    public PrefetchTask(Context context, Executor executor, AdLoader2 loader) {
        this.context = context;
        this.executor = executor;
        this.loader = loader;
    }
}

package app.ads2;

import android.content.Context;

import java.util.concurrent.Executor;

// Stand-in for the ad SDK's ad that ExoPlayerAdapterFactory provides: it holds what it is built from.
public final class AdInstance {
    private final AdCreativeFactory creativeFactory;
    private final Context context;
    private final Executor executor;
    private final AdLoaderFactory loaderFactory;
    private final AdRequestSnapshot snapshot;

    public AdInstance(AdCreativeFactory creativeFactory, Context context, Executor executor, AdLoaderFactory loaderFactory, AdRequestSnapshot snapshot) {
        this.creativeFactory = creativeFactory;
        this.context = context;
        this.executor = executor;
        this.loaderFactory = loaderFactory;
        this.snapshot = snapshot;
    }
}

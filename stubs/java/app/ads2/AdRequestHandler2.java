package app.ads2;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import ads.search.SignalComponents;

// Stand-in for the ad SDK's object HandlerFactory builds (not in the first commit; the first-commit
// AdRequestHandler is another class): it holds what it is built from, and no member of it is used.
final class AdRequestHandler2 {
    private final Context context;
    private final BitmapDecoder bitmapDecoder;
    private final AdConfig adConfig;
    private final VersionInfo versionInfo;
    private final SignalComponents signalComponents;
    private final com.google.android.gms.internal.ads.od webViewOptions;
    private final Executor executor;
    private final AdRequestSnapshot snapshot;
    private final AdLoader3 adLoader;
    private final ScheduledExecutorService scheduler;

    AdRequestHandler2(Context context, BitmapDecoder bitmapDecoder, AdConfig adConfig, VersionInfo versionInfo,
            SignalComponents signalComponents, com.google.android.gms.internal.ads.od webViewOptions, Executor executor,
            AdRequestSnapshot snapshot, AdLoader3 adLoader, ScheduledExecutorService scheduler) {
        this.context = context;
        this.bitmapDecoder = bitmapDecoder;
        this.adConfig = adConfig;
        this.versionInfo = versionInfo;
        this.signalComponents = signalComponents;
        this.webViewOptions = webViewOptions;
        this.executor = executor;
        this.snapshot = snapshot;
        this.adLoader = adLoader;
        this.scheduler = scheduler;
    }
}

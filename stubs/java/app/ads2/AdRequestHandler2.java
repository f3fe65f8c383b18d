package app.ads2;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import ads.search.SignalComponents;

// Stand-in for the ad SDK's object HandlerFactory builds (the first-commit
// AdRequestHandler is another class): no member of it is used, so it keeps nothing it is built from.
final class AdRequestHandler2 {
    AdRequestHandler2(Context context, BitmapDecoder bitmapDecoder, AdConfig adConfig, VersionInfo versionInfo,
            SignalComponents signalComponents, com.google.android.gms.internal.ads.od webViewOptions, Executor executor,
            AdRequestSnapshot snapshot, AdLoader3 adLoader, ScheduledExecutorService scheduler) {
    }
}

package app.ads2;

import android.content.Context;

import java.util.concurrent.Executor;

import ads.search.SignalComponents;

// Stand-in for the ad SDK's native JavaScript executor's configuration: what JavascriptEngineHolder is built from.
public final class JavascriptEngineConfig {
    final Context context;
    final Executor executor;
    final AdConfig settings;
    final VersionInfo versionInfo;
    final SignalComponents signalComponents;
    final com.google.android.gms.internal.ads.AdWebViewFactory engineFactory;

    public JavascriptEngineConfig(Context context, Executor executor, AdConfig settings, VersionInfo versionInfo, SignalComponents signalComponents, com.google.android.gms.internal.ads.AdWebViewFactory engineFactory) {
        this.context = context;
        this.executor = executor;
        this.settings = settings;
        this.versionInfo = versionInfo;
        this.signalComponents = signalComponents;
        this.engineFactory = engineFactory;
    }
}

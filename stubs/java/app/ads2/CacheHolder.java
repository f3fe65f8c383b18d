package app.ads2;

import com.google.android.gms.common.util.Clock;

// Stand-in for the ad SDK's cached engine holder: CacheProviderFactory builds it from the engine holder and clock, and nothing reads it yet.
final class CacheHolder {
    final JavascriptEngineHolder engineHolder;
    final Clock clock;

    CacheHolder(JavascriptEngineHolder engineHolder, Clock clock) {
        this.engineHolder = engineHolder;
        this.clock = clock;
    }
}

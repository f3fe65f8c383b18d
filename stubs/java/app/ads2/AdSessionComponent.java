package app.ads2;

import android.content.Context;

import java.util.concurrent.Executor;

import com.google.android.gms.common.util.Clock;

// Stand-in for the ad SDK's ping session component: what NativeAdControllerFactory builds from its ten providers; it holds them for the ad's pings.
public final class AdSessionComponent {
    final Executor executor;
    final Storage pinger;
    final SignalLog signalLog;
    final VersionInfo versionInfo;
    final String adUnit;
    final String clickUrl;
    final Context context;
    final StringPair signal;
    final Clock clock;
    final AdConfig clickSignals;

    public AdSessionComponent(Executor executor, Storage pinger, SignalLog signalLog, VersionInfo versionInfo, String adUnit, String clickUrl, Context context, StringPair signal, Clock clock, AdConfig clickSignals) {
        this.executor = executor;
        this.pinger = pinger;
        this.signalLog = signalLog;
        this.versionInfo = versionInfo;
        this.adUnit = adUnit;
        this.clickUrl = clickUrl;
        this.context = context;
        this.signal = signal;
        this.clock = clock;
        this.clickSignals = clickSignals;
    }
}

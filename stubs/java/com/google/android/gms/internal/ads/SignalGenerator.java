// Stand-in for the ad SDK's in-process signal generator: AdServiceProvider
// builds it; its click/impression URL callbacks read its version and its URL helpers. The rule for
// which signals a URL gets is not in the first commit, so URLs pass unchanged.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.net.Uri;

import com.google.common.util.concurrent.ListeningExecutorService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import app.ads2.AdConfig;
import app.ads2.JavascriptEngineHolder;
import app.ads2.ObjectPool;
import app.ads2.VersionInfo;

public final class SignalGenerator {
    final VersionInfo versionInfo;

    public SignalGenerator(AdRootComponent component, Context context, AdConfig adConfig, VersionInfo versionInfo,
                    ObjectPool<JavascriptEngineHolder> enginePool, ListeningExecutorService executor,
                    ScheduledExecutorService scheduledExecutor) {
        this.versionInfo = versionInfo;
    }

    static Uri withSignals(Uri uri, String signals) {
        return uri;
    }

    static ArrayList<Uri> withSignals(List<Uri> uris, String signals) {
        return new ArrayList<>(uris);
    }
}

/*
 * Builds a fixed set of device, app and SDK query parameters once, at construction. Callers copy
 * them through getParams or getConcurrentParams, add their own entries and pass the map to
 * sendRequest. sendRequest turns that map into a URL on the configured base address and logs it
 * every time. Only an instance picked by a one-time random sample also hands the URL to the
 * storage callback on the executor.
 */
package app.ads2;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import ads.search.AdServiceLocator;

public final class AdRequestParams3 {
    private final Context context;
    private final String baseUrl;
    private final String packageName;
    private final Storage callback;
    private final boolean sampled;
    private final Map<String, String> params;
    private final String sdkVersion;
    private final Executor executor;

    public AdRequestParams3(final Executor executor,
                            final Storage callback, final Context context,
                            final VersionInfo versionInfo) {
        this.baseUrl = CsiConfig.sdkCsiServer.get();
        this.params = new HashMap<>();
        this.executor = executor;
        this.callback = callback;
        this.context = context;
        this.packageName = context.getPackageName();
        final double sampleRate = CsiConfig.csiReportingRatio.get();
        // Decided once per instance. nextFloat returns a value in [0, 1), so with a ratio of 0.25
        // about a quarter of instances store their requests, and an unsampled instance only ever
        // logs them.
        sampled = GlobalServices.getRandom().nextFloat() <= sampleRate;
        sdkVersion = versionInfo.afmaVersion;
        params.put("s", "gmob_sdk");
        params.put("v", "3");
        params.put("os", Build.VERSION.RELEASE);
        params.put("api_v", Build.VERSION.SDK);
        AdServiceLocator.getScreenState();
        params.put("device", ScreenState.getDeviceName());
        params.put("app", packageName);
        AdServiceLocator.getScreenState();
        params.put(
                "is_lite_sdk", ScreenState.isLiteSdk(context) ? "1" : "0");
        params.put("e", TextUtils.join(",", AdFlags.getExperimentIds()));
        params.put("sdkVersion", sdkVersion);
    }

    /**
     * Returns a copy, so callers can add entries without changing the base set that later calls
     * copy again.
     */
    public final Map<String, String> getParams() {
        return new HashMap<>(params);
    }

    /**
     * A concurrent copy of the same base set, for callers that fill it from several threads.
     */
    public final ConcurrentHashMap<String, String> getConcurrentParams() {
        return new ConcurrentHashMap<>(params);
    }

    /**
     * Only the argument's entries are appended, in its iteration order. The base parameters appear
     * only if the caller copied them in, and Uri.Builder percent-encodes each key and value.
     */
    final void sendRequest(final Map<String, String> params) {
        final Uri.Builder uriBuilder = Uri.parse(baseUrl).buildUpon();
        for (final Map.Entry<String, String> entry : params.entrySet()) {
            uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        final String request = uriBuilder.build().toString();

        if (sampled) {
            // Storing runs on the executor, so the caller does not wait, and the lambda captures
            // the finished URL string.
            executor.execute( ()-> callback.store(request));
        }
        AdsLogger.verbose(request);
    }
}

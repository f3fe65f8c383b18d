package app.ads2;

import android.os.Bundle;

import java.util.ArrayList;

// Stand-in for the ad SDK's device properties signal: writes the values DeviceInfoProvider collects into the request Bundle, each under its own name.
final class SignalSnapshot implements BundleWriter<Bundle> {
    private final boolean hasMapsApp;
    private final boolean hasBrowser;
    private final String country;
    private final boolean genericDevice;
    private final boolean keyboard;
    private final boolean touchscreen;
    private final String language;
    private final ArrayList<String> languages;
    private final String gmsVersion;
    private final String playStoreVersion;
    private final String buildFingerprint;
    private final boolean defaultBrowser;
    private final String model;
    private final MetricsLogger metricsLogger;

    SignalSnapshot(boolean hasMapsApp, boolean hasBrowser, String country, boolean genericDevice, boolean keyboard,
            boolean touchscreen, String language, ArrayList<String> languages, String gmsVersion, String playStoreVersion,
            String buildFingerprint, boolean defaultBrowser, String model, MetricsLogger metricsLogger) {
        this.hasMapsApp = hasMapsApp;
        this.hasBrowser = hasBrowser;
        this.country = country;
        this.genericDevice = genericDevice;
        this.keyboard = keyboard;
        this.touchscreen = touchscreen;
        this.language = language;
        this.languages = languages;
        this.gmsVersion = gmsVersion;
        this.playStoreVersion = playStoreVersion;
        this.buildFingerprint = buildFingerprint;
        this.defaultBrowser = defaultBrowser;
        this.model = model;
        this.metricsLogger = metricsLogger;
    }

    @Override
    public final void write(Bundle bundle) {
        bundle.putBoolean("has_maps_app", this.hasMapsApp);
        bundle.putBoolean("has_browser", this.hasBrowser);
        bundle.putString("country", this.country);
        bundle.putBoolean("generic_device", this.genericDevice);
        bundle.putBoolean("keyboard", this.keyboard);
        bundle.putBoolean("touchscreen", this.touchscreen);
        bundle.putString("language", this.language);
        bundle.putStringArrayList("languages", this.languages);
        bundle.putString("gms_version", this.gmsVersion);
        bundle.putString("play_store_version", this.playStoreVersion);
        bundle.putString("build_fingerprint", this.buildFingerprint);
        bundle.putBoolean("default_browser", this.defaultBrowser);
        bundle.putString("model", this.model);
    }
}

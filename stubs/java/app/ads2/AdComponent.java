package app.ads2;

import android.content.Context;

import org.json.JSONObject;

import com.google.android.gms.common.util.Clock;

// Stand-in for the ad SDK's native ad engine (not in the first commit): what AdComponentFactory
// builds from its sixteen providers; it holds them for the native ad's clicks and impressions.
public final class AdComponent {
    final Context context;
    final AdFormatConfig adFormatConfig;
    final JSONObject json;
    final JavascriptEngineHolder engineHolder;
    final NativeAdData nativeAdData;
    final AdConfig adConfig;
    final ListenerSet2 listenerSet;
    final SetBroadcaster broadcaster;
    final AdResponse2 adResponse;
    final VersionInfo versionInfo;
    final AdRequestSnapshot requestSnapshot;
    final Settings2 settings;
    final AdTimingConfig clickHandler;
    final Clock clock;
    final ViewImpressionTracker impressionTracker;
    final AdSessionComponent pinger;

    AdComponent(Context context, AdFormatConfig adFormatConfig, JSONObject json, JavascriptEngineHolder engineHolder,
            NativeAdData nativeAdData, AdConfig adConfig, ListenerSet2 listenerSet, SetBroadcaster broadcaster,
            AdResponse2 adResponse, VersionInfo versionInfo, AdRequestSnapshot requestSnapshot, Settings2 settings,
            AdTimingConfig clickHandler, Clock clock, ViewImpressionTracker impressionTracker, AdSessionComponent pinger) {
        this.context = context;
        this.adFormatConfig = adFormatConfig;
        this.json = json;
        this.engineHolder = engineHolder;
        this.nativeAdData = nativeAdData;
        this.adConfig = adConfig;
        this.listenerSet = listenerSet;
        this.broadcaster = broadcaster;
        this.adResponse = adResponse;
        this.versionInfo = versionInfo;
        this.requestSnapshot = requestSnapshot;
        this.settings = settings;
        this.clickHandler = clickHandler;
        this.clock = clock;
        this.impressionTracker = impressionTracker;
        this.pinger = pinger;
    }
}

package app.ads2;

import android.content.Context;

import org.json.JSONObject;

import com.google.android.gms.common.util.Clock;

// Stand-in for the ad SDK's native ad engine: what AdComponentFactory
// builds from its sixteen providers. Nothing in the first commit reads any of them back, so none is
// kept.
public final class AdComponent {
    AdComponent(Context context, AdFormatConfig adFormatConfig, JSONObject json, JavascriptEngineHolder engineHolder,
            NativeAdData nativeAdData, AdConfig adConfig, ListenerSet2 listenerSet, SetBroadcaster broadcaster,
            AdResponse2 adResponse, VersionInfo versionInfo, AdRequestSnapshot requestSnapshot, Settings2 settings,
            AdTimingConfig clickHandler, Clock clock, ViewImpressionTracker impressionTracker, AdSessionComponent pinger) {
    }
}

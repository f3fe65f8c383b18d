/*
 * Sends named analytics events to Firebase Analytics through one shared instance built lazily by
 * getInstance, whose constructor fetches the Firebase client from the app context and sets the
 * cpu_arch and channel user properties once. Each log method turns its arguments into an event
 * name, usually a fixed prefix plus an on/off suffix or a caller-supplied suffix. Every log method
 * ends in logEventWithParams, which sends only while the remote analytics config enables Firebase.
 */
package app.analytics;

import android.app.Activity;
import android.os.Bundle;

import com.dalmera.rubbit.appinit.config.models.AppConfig;
import com.dalmera.rubbit.taskmanager.ffmpeg.CpuArchDetector;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

import app.clip.CrashReporter;

import app.config.FeatureConfig;

import app.settings3.AppPreferences;

public class AnalyticsTracker {

    private FirebaseAnalytics firebaseAnalytics;
    private static AnalyticsTracker instance;

    /**
     * Any failure while obtaining the client or setting properties is reported to CrashReporter
     * instead of thrown, so getInstance still returns an instance.
     */
    private AnalyticsTracker() {
        try {
            if (firebaseAnalytics == null) {
                firebaseAnalytics = FirebaseAnalytics.getInstance(AppPreferences.getContext());

                firebaseAnalytics.setUserProperty("cpu_arch", CpuArchDetector.detectArch().name());
                firebaseAnalytics.setUserProperty("channel", "website");
            }
        } catch (Exception e) {
            CrashReporter.reportError(e);
        }
    }

    /**
     * Read on every event rather than cached, so a change in the remote AppConfig applies to the
     * next call; with no config or no analytics section, events are dropped.
     */
    private boolean isRemoteFlagEnabled() {
        FeatureConfig analyticsConfig;
        AppConfig appConfig = AppConfig.getInstance();
        if (appConfig != null && (analyticsConfig = appConfig.getAnalyticsConfig()) != null) {
            return analyticsConfig.isFirebaseEnabled();
        }
        return false;
    }

    /**
     * Creates the instance on the first call only; later calls return the same object.
     */
    public static synchronized AnalyticsTracker getInstance() {
        if (instance == null) {
            synchronized (AnalyticsTracker.class) {
                instance = new AnalyticsTracker();
            }
        }
        return instance;
    }

    public void logWifiOnlyDownloads(boolean z) {
        logEvent(z ? "pref_download_only_over_wifi_on" : "pref_download_only_over_wifi_off");
    }

    public void logAboutScreen(String str) {
        logEvent("about_screen_" + str);
    }

    public void logBrowserAdBlock(boolean z) {
        logEvent(z ? "pref_browser_ad_block_on" : "pref_browser_ad_block_off");
    }

    public void logAutoPlayPreviewGif(String str) {
        logEvent("pref_auto_play_preview_gif_" + str);
    }

    public void logAutoStartPreview(boolean z) {
        logEvent(z ? "pref_auto_start_preview_on" : "pref_auto_start_preview_off");
    }

    public void logAutoResumeDownloads(String str) {
        logEvent("pref_auto_resume_downloads_" + str);
    }

    public void logClipboardDetectorPopup(String str) {
        logEvent("clipboard_detector_popup_" + str);
    }

    public void logCopyLinkDetection(boolean z) {
        logEvent(z ? "pref_copy_link_detection_on" : "pref_copy_link_detection_off");
    }

    public void logDownloadSpeedFormat(boolean z) {
        logEvent(z ? "pref_download_speed_format_bytes_per_sec" : "pref_download_speed_format_bits_per_sec");
    }

    public void logDrawerEvent(String str) {
        logEvent("drawer_" + str);
    }

    public void logEvent(String str) {
        logEventWithParams(str, new HashMap<>());
    }

    public void logFastConversion(boolean z) {
        logEvent(z ? "pref_fast_conversion_on" : "pref_fast_conversion_off");
    }

    /**
     * Each map entry becomes a String extra in the Bundle under the same key; an empty map sends
     * the event with an empty Bundle.
     */
    public void logEventWithParams(String str, Map<String, String> map) {
        if (isRemoteFlagEnabled()) {
            Bundle bundle = new Bundle();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
            this.firebaseAnalytics.logEvent(str, bundle);
        }
    }

    public void logGifDuration(boolean z) {
        logEvent(z ? "pref_gif_duration_long" : "pref_gif_duration_short");
    }

    public void logNightMode(boolean z) {
        logEvent(z ? "pref_night_mode_on" : "pref_night_mode_off");
    }

    /**
     * The first argument only picks the event name suffix; the other two are sent as item_id and
     * item_name, e.g. ("open", "42", "Promo") logs push_notification_open with those two params.
     */
    public void logPushNotification(String str, String str2, String str3) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("item_id", str2);
        hashMap.put("item_name", str3);
        logEventWithParams("push_notification_" + str, hashMap);
    }

    /**
     * Prefixes the event name by source: str2 "ffmpeg" turns "installed" into
     * audio_plugin_installed, "update" gives app_update_installed, and any other source keeps the
     * name unchanged; str2 must not be null, since a switch on a null String throws
     * NullPointerException.
     */
    public void logPluginEvent(String str, Map<String, String> map, String str2) {
        switch (str2) {
            case "ffmpeg":
                str = "audio_plugin_" + str;
                break;
            case "update":
                str = "app_update_" + str;
                break;
        }
        logEventWithParams(str, map);
    }

    public void logBetaUpdate(boolean z) {
        logEvent(z ? "pref_receive_beta_update_on" : "pref_receive_beta_update_off");
    }

    public void logRestrictedMode(boolean z) {
        logEvent(z ? "pref_restricted_mode_on" : "pref_restricted_mode_off");
    }

    public void logPushNotificationToggle(boolean z) {
        logEvent(z ? "pref_push_notification_on" : "pref_push_notification_off");
    }

    /**
     * When the action str is "negative" no parameters are attached; otherwise content_type is apk
     * or download_link by z and destination is str2. str must not be null.
     */
    public void logShareDialog(String str, boolean z, String str2) {
        Map<String, String> hashMap = new HashMap<>();
        if (!str.equals("negative")) {
            hashMap.put("content_type", z ? "apk" : "download_link");
            hashMap.put("destination", str2);
        }
        logEventWithParams("share_dialog_" + str, hashMap);
    }

    /**
     * Passes the screen name to Firebase with no class override; unlike the log methods it does
     * not check the remote flag.
     */
    public void setCurrentScreen(Activity activity, String str) {
        this.firebaseAnalytics.setCurrentScreen(activity, str, null);
    }
}

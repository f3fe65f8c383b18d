/*
 * Wraps App Center analytics behind a singleton that must be created with init before getInstance
 * is used, as getInstance throws ExceptionInInitializerError otherwise. Construction starts App
 * Center with the Analytics and Crashes services and tags the user with the cached device id when
 * that id is valid.
 */
package app.analytics;

import android.app.Application;

import com.dalmera.rubbit.appinit.config.models.AppConfig;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;

import java.util.Map;

import app.adapter5.DeviceIdHolder;
import app.config.FeatureConfig;
import app.settings3.AppPreferences;

import com.microsoft.appcenter.AppCenter;
import app.util2.AppUtils;

public class AppCenterTracker {

    private static AppCenterTracker instance;

    private AppCenterTracker() {
        AppCenter.start((Application) AppPreferences.getContext(), "YOUR_APPCENTER_APP_SECRET", Analytics.class, Crashes.class);
        AppCenter.setLogLevel(8);
        AppCenter.setEnabled(true);

        String deviceId = DeviceIdHolder.getCachedId();
        if (!AppUtils.StringUtils.isInvalid(deviceId)) AppCenter.setUserId(deviceId);
    }

    public static void init() {
        if (instance == null) synchronized (AppCenterTracker.class) {
            instance = new AppCenterTracker();
        }
    }

    /**
     * Static and read per event, so the remote config's App Center switch gates trackEvent; no
     * config means no tracking.
     */
    private static boolean isRemoteFlagEnabled() {
        FeatureConfig analyticsConfig;
        AppConfig appConfig = AppConfig.getInstance();
        if (appConfig != null && (analyticsConfig = appConfig.getAnalyticsConfig()) != null) {
            return analyticsConfig.isAppCenterEnabled();
        }
        return false;
    }

    public static synchronized AppCenterTracker getInstance() {
        if (instance == null) {
            throw new ExceptionInInitializerError("Need to initialize AppCenter before using.");
        }
        return instance;
    }

    /**
     * Map keys and values are passed to App Center as the event's properties.
     */
    public void trackEvent(String str, Map<String, String> map) {
        if (isRemoteFlagEnabled()) Analytics.trackEvent(str, map);
    }
}

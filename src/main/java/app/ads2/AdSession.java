/*
 * Keeps running ad request counters for one session and hands them out as a Bundle. recordRequest
 * updates the timestamps and counts, and recordImpression and recordClick bump their tallies.
 * buildBundle copies all of it out, plus a live check of the AdActivity theme. Every counter is
 * read and written under the single lock object, so a bundle never holds values from partway
 * through an update. The first recordRequest call fixes the session start and decides whether the
 * count stored in clock is resumed or a new session begins.
 */
package app.ads2;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import ads.search.AdServiceLocator;

public final class AdSession {

    private final String sessionId;

    private final ConsentManager clock;

    private long lastTimestamp = -1;

    /**
     * Set by the first recordRequest and never changed after that; -1 until then, which also means
     * the session check has not run yet.
     */
    private long sessionStartTime = -1;

    /**
     * Counters start at -1 so the first counted request brings them to 0.
     */
    private int requestCount = -1;

    int requestsInSession = -1;

    private long timeInSession = 0;

    private final Object lock = new Object();

    private int clickCount = 0;

    private int impressionCount = 0;

    public AdSession(String sessionId, ConsentManager clock) {
        this.sessionId = sessionId;
        this.clock = clock;
    }

    /**
     * Looks up the platform Theme.Translucent id and compares it with the theme declared for
     * AdActivity in this package. A missing style, a different theme or a missing activity each
     * log the same warning and give false.
     */
    private static boolean supportsTransparentBackground(Context context) {
        Context applicationContext = ContextUtils.resolve(context);

        int themeId =
                applicationContext.getResources().getIdentifier("Theme.Translucent", "style", "android");
        if (themeId == 0) {
            AdLog.warn(
                    "Please set theme of AdActivity to @android:style/Theme.Translucent to enable"
                            + " transparent background interstitial ad.");
            return false;
        }
        ComponentName component = new ComponentName(
                applicationContext.getPackageName(), "com.google.android.gms.ads.AdActivity");
        try {
            ActivityInfo activityInfo =
                    applicationContext.getPackageManager().getActivityInfo(component, 0 );
            if (themeId == activityInfo.theme) {
                return true;
            } else {
                AdLog.warn(
                        "Please set theme of AdActivity to @android:style/Theme.Translucent to enable"
                                + " transparent background interstitial ad.");
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {

            AdLog.error("Fail to fetch AdActivity theme");
            AdLog.warn(
                    "Please set theme of AdActivity to @android:style/Theme.Translucent to enable"
                            + " transparent background interstitial ad.");
            return false;
        }
    }

    public void recordRequest(final AdRequestParcel request, final long timestamp) {
        synchronized (lock) {
            long currentTime = clock.getTimestamp();
            long currentElapsedTime = AdServiceLocator.getClock().currentTimeMillis();
            // Runs on the first request only. If more than sessionTimeoutMs has passed since
            // clock.getTimestamp(), the count becomes -1, so the increment below yields 0 and
            // starts a new session. Otherwise the count saved in clock is resumed.
            if (sessionStartTime == -1) {
                if (currentElapsedTime - currentTime > GlobalServices.getStorage().get(AdFlags.sessionTimeoutMs)) {
                    requestsInSession = -1;
                } else {
                    requestsInSession = clock.getCount();
                }
                sessionStartTime = timestamp;
            }

            lastTimestamp = timestamp;
            // A request whose extras hold gw equal to 1 still moves lastTimestamp but is left out
            // of both counters. A missing key reads as 2 and is counted.
            if (request != null && request.extras != null && request.extras.getInt("gw", 2 ) == 1) {
                return;
            }

            requestCount++;
            requestsInSession++;

            // A count of 0 marks the first request of a fresh session, so its time is written into
            // clock. For example, with a stored count of 3 this request makes 4, and timeInSession
            // becomes now minus clock.getDuration().
            if (requestsInSession == 0) {
                timeInSession = 0;
                clock.setExpiry(currentElapsedTime);
            } else {
                timeInSession = currentElapsedTime - clock.getDuration();
            }
        }
    }

    public Bundle buildBundle(Context context, String adUnitId) {
        synchronized (lock) {
            final Bundle extras = new Bundle();
            extras.putString("session_id", sessionId);
            extras.putLong("basets", sessionStartTime);
            extras.putLong("currts", lastTimestamp);
            extras.putString("seq_num", adUnitId);
            extras.putInt("preqs", requestCount);
            extras.putInt("preqs_in_session", requestsInSession);
            extras.putLong("time_in_session", timeInSession);
            extras.putInt("pclick", clickCount);
            extras.putInt("pimp", impressionCount);
            extras.putBoolean(
                    "support_transparent_background", supportsTransparentBackground(context));
            return extras;
        }
    }

    public void recordImpression() {
        synchronized (lock) {
            impressionCount++;
        }
    }

    public void recordClick() {
        synchronized (lock) {
            clickCount++;
        }
    }
}

/*
 * Keeps ad timing values and a failure counter in one private SharedPreferences file, and empties
 * two older preference files whenever it is constructed. Last-failure keys are built per playback
 * config and format, and sleep keys per placement identifier. Every write goes through apply, so
 * it is committed asynchronously.
 */
package ads.core;

import android.content.Context;
import android.content.SharedPreferences;

import app.media5.MediaFormat2;
import app.media5.PlaybackConfig;

public class PrefsStore {

    private final SharedPreferences prefs;

    public PrefsStore(Context context) {
        prefs = context.getSharedPreferences("com.dalmera.ads.prefs", Context.MODE_PRIVATE);
        // Runs on every construction, so the older files are cleared each time a PrefsStore is
        // made, not only once.
        clearLegacyPrefs(context);
    }

    private void clearLegacyPrefs(Context context) {
        for (String pref :
                LegacyPrefNames.names) {
            context.getSharedPreferences(pref, Context.MODE_PRIVATE).edit().clear().apply();
        }
    }

    /**
     * The playback index is added only when the config is enabled. Example: an enabled config with
     * index 2 and a format width of 320 gives provider_last_not_worked_on2-320, and a disabled one
     * gives provider_last_not_worked_on-320.
     */
    private static String buildLastNotWorkedKey(PlaybackConfig playbackConfig, MediaFormat2 storageTypeFilter) {
        return "provider_last_not_worked_on" +
                (playbackConfig.isEnabled() ? String.valueOf(playbackConfig.getIndex()) : "") +
                "-" +
                storageTypeFilter.getWidth();
    }

    private String buildSleepKey(int placementIdentifier) {
        return "sleep_placement_for" + placementIdentifier;
    }

    public void setLastShownTime(long time){
        prefs.edit().putLong("k_l_n_v_a_i_m_o",time).apply();
    }

    public long getLastShownTime(){
        return prefs.getLong("k_l_n_v_a_i_m_o",
                0);
    }

    public long getLastNotWorkedTime(PlaybackConfig playbackPlacementConfig, MediaFormat2 storageTypeFilter) {
        String lastNotWorkedOnKey = buildLastNotWorkedKey(playbackPlacementConfig, storageTypeFilter);
        return prefs.getLong(lastNotWorkedOnKey, 0);
    }
    public int getFailureCount(){
        return prefs.getInt("k_n_v_n_a_i_c_s_l_v_a_i",
                0);
    }

    /**
     * A missing key counts as 0, so the first call stores 1.
     */
    public void incrementFailureCount(){
        int count = prefs.getInt("k_n_v_n_a_i_c_s_l_v_a_i",0 );
        count++;
        prefs.edit().putInt("k_n_v_n_a_i_c_s_l_v_a_i",count).apply();
    }

    /**
     * Once the key is removed, getFailureCount falls back to its default of 0.
     */
    public void resetFailureCount(){
        prefs.edit().remove("k_n_v_n_a_i_c_s_l_v_a_i").apply();

    }

    /**
     * A time of 0 removes the key instead of storing 0, and getLastNotWorkedTime reads the missing
     * key back as its default 0.
     */
    public void setLastNotWorkedTime(PlaybackConfig playbackPlacementConfig, MediaFormat2 storageTypeFilter, long time) {
        String lastNotWorkedOnKey = buildLastNotWorkedKey(playbackPlacementConfig, storageTypeFilter);
        (time == 0 ? prefs.edit().remove(lastNotWorkedOnKey) : prefs.edit().putLong(lastNotWorkedOnKey, time)).apply();
    }

    /**
     * Stores an absolute deadline, the current time in milliseconds plus duration, not the
     * duration itself.
     */
    public void setSleepUntil(long duration, int placementIdentifier) {
        prefs.edit().putLong(buildSleepKey(placementIdentifier), System.currentTimeMillis() + duration).apply();
    }

    /**
     * Names of the older preference files that clearLegacyPrefs empties.
     */
    interface LegacyPrefNames {
        String[] names = {
                "GlennioNativeAdsHelperPrefs",
                "GlennioNativeAdsHelperPrefsV2"
        };
    }
}

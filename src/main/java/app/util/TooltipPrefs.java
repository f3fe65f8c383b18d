package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Utility class for managing tooltip trigger state via SharedPreferences.
 *
 * <p>Used to control one-time tooltips and minimum trigger counts.</p>
 *
 * <p>This utility stores tooltip-specific flags in the shared preferences under the name
 * {@code "tooltip_showcase_prefs"}, and provides static helpers to manage trigger logic.</p>
 */
@SuppressLint("CommitPrefEdits")
public class TooltipPrefs {

    /**
     * Keys are a prefix plus the view ID, e.g. "triggered_42". Tooltips that share a view ID
     * therefore share their flag and count.
     */
    private static final String TRIGGERED = "triggered_";
    private static final String TRIGGER_COUNT = "trigger_count_";

    /**
     * Retrieves the SharedPreferences instance used by the tooltip system.
     *
     * @param context Any valid context.
     * @return SharedPreferences instance for tooltip-related state.
     */
    protected static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("tooltip_showcase_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Marks the tooltip with the given view ID as having been shown.
     *
     * @param context Any valid context.
     * @param viewId  The unique ID of the view associated with the tooltip.
     */
    public static void markTriggered(Context context, int viewId) {
        // commit() writes synchronously and blocks the calling thread until the preferences are
        // persisted.
        getPrefs(context).edit().putBoolean(TRIGGERED + viewId, true).commit();
    }

    /**
     * Checks if the tooltip with the given view ID has already been triggered.
     *
     * @param context Any valid context.
     * @param viewId  The view ID to check.
     * @return true if the tooltip has been triggered before, false otherwise.
     */
    public static boolean isTriggered(Context context, int viewId) {
        return getPrefs(context).getBoolean(TRIGGERED + viewId, false);
    }

    /**
     * Determines whether the tooltip should be triggered based on its stored trigger count.
     *
     * @param context      Any valid context.
     * @param viewId       The ID of the view to check.
     * @param times        The minimum stored trigger count required.
     * @param onceOnly     If true, the tooltip will not trigger once it has been marked as triggered.
     * @return True if the tooltip should be shown now based on the conditions.
     */
    public static boolean shouldTrigger(Context context, int viewId, int times, boolean onceOnly) {
        // The once-only check runs first, so a triggered tooltip is refused whatever its count.
        if (onceOnly && isTriggered(context, viewId)) {
            return false;
        }
        // This class never writes the count, and an absent key reads as 0. So times <= 0 always
        // passes, and times >= 1 fails until a count is stored elsewhere.
        int count = getPrefs(context).getInt(TRIGGER_COUNT + viewId, 0);
        return count >= times;
    }


}

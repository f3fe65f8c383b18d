/*
 * Looks up a value in two parallel arrays by key, and reads the "google_app_id" string resource
 * from a given or resolved package.
 */
package app.measurement;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import app.common.client.Preconditions;

public final class AppIdUtils {
    /**
     * Scans only up to the shorter array's length; the first index whose key equals conflictSuffix
     * (null matching null) selects the container entry, else null. E.g. key "b", keys {"a","b"},
     * values {"x"} gives null because only index 0 is checked.
     */
    public static String findMappedValue(String conflictSuffix, String[] accountName, String[] container) {
        Preconditions.checkNotNull(accountName);
        Preconditions.checkNotNull(container);
        int min = Math.min(accountName.length, container.length);
        for (int i = 0; i < min; i++) {
            String candidate = accountName[i];
            if ((conflictSuffix == null && candidate == null) || (conflictSuffix != null && conflictSuffix.equals(candidate))) {
                return container[i];
            }
        }
        return null;
    }

    public static String getGoogleAppId(Context context, String appId, String conflictSuffix) {
        Preconditions.checkNotNull(context);
        Resources resources = context.getResources();
        // A null or empty suffix falls back to the package name from ResourceLookup.
        if (TextUtils.isEmpty(conflictSuffix)) {
            conflictSuffix = ResourceLookup.getResourcePackageName2(context);
        }
        return ResourceLookup.getStringByName("google_app_id", resources, conflictSuffix);
    }
}

/*
 * Resolves which package holds the app's resources and reads a string resource by name from that
 * package.
 */
package app.measurement;

import android.content.Context;
import android.content.res.Resources;

import app.resources2.ViewIds;

public final class ResourceLookup {
    /**
     * Uses the package that owns ViewIds.resourceId, falling back to the context's own package
     * when that id is not found.
     */
    public static String getResourcePackageName2(Context context) {
        String packageName;
        try {
            packageName = context.getResources().getResourcePackageName(ViewIds.resourceId);
        } catch (Resources.NotFoundException e) {
            packageName = context.getPackageName();
        }
        return packageName;
    }

    public static final String getStringByName(String name, Resources resources, String packageName) {
        int identifier = resources.getIdentifier(name, "string", packageName);
        // getIdentifier returns 0 when no such string exists, so null is returned without
        // attempting the read.
        if (identifier == 0) {
            return null;
        }
        try {
            return resources.getString(identifier);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}

/*
 * Fetches PackageInfo for an application's package name through the Play services package manager
 * wrapper with no extra flags, returning null when the name is not found.
 */
package app.ads2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.common.wrappers.Wrappers;

public final class PackageInfoLookup {

    public static PackageInfo getPackageInfo(Context context, ApplicationInfo info) {
        PackageInfo packageInfo = null;

        try {
            packageInfo = Wrappers.packageManager(context).getPackageInfo(info.packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // package not found: return null
        }
        return packageInfo;
    }

}

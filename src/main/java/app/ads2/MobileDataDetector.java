/*
 * Reports mobile data as enabled or disabled on API 26 and later, where
 * TelephonyManager.isDataEnabled exists.
 */
package app.ads2;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import ads.search.AdServiceLocator;

@TargetApi(Build.VERSION_CODES.O)
public class MobileDataDetector extends MultiWindowDetector {
    @Override
    public final AdFormatRegistry getTelephonyNetworkType(Context context, TelephonyManager manager) {
        AdServiceLocator.getScreenState();
        // Without the network state permission the answer is ENUM_FALSE, and the manager is never
        // queried.
        if (ScreenState.isPermissionGranted(context, "android.permission.ACCESS_NETWORK_STATE")) {
            return manager.isDataEnabled() ? AdFormatRegistry.ENUM_TRUE : AdFormatRegistry.ENUM_FALSE;
        }
        return AdFormatRegistry.ENUM_FALSE;
    }
}

/*
 * Collects app-identity signals by reading this app's own PackageInfo and passing the package name
 * and its versionCode, as a decimal string, to GassSignalsFetcher.fetch, whose message is returned
 * unchanged.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

final class AppInfoSignalProvider implements SignalProvider {
    private static final AdShieldSignals appInfo = AdShieldSignals.newBuilder().setAppSignal("E").build();

    @Override
    public final AdShieldSignals getDefaultSignals() {
        // Fixed fallback holding only the app signal set above.
        return appInfo;
    }

    @Override
    public final AdShieldSignals getSignals(Context context) throws PackageManager.NameNotFoundException {
        // Flags 0 asks for no extra package details; a missing package throws
        // NameNotFoundException out to the caller.
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        return GassSignalsFetcher.fetch(context, context.getPackageName(), Integer.toString(packageInfo.versionCode));
    }
}

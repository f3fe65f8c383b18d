// Stand-in for the analytics SDK's app identity: the app's id and the metadata sent with each request.
package com.google.android.gms.measurement.internal;

import android.content.Context;
import android.content.pm.PackageManager;

import app.measurement.AppIdUtils;

final class AppIdentity {
    private final Scion scion;

    AppIdentity(Scion scion) {
        this.scion = scion;
    }

    final String getAppId() {
        return this.scion.getContext().getPackageName();
    }

    final int OooOOOO() {
        return 0;
    }

    final AppMetadata createAppMetadata(String sessionTag) {
        Context context = this.scion.getContext();
        String packageName = context.getPackageName();
        String appVersion;
        try {
            appVersion = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            appVersion = null;
        }
        return new AppMetadata(packageName, AppIdUtils.getGoogleAppId(context, "google_app_id", packageName), appVersion, sessionTag);
    }
}

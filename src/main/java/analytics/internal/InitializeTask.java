/*
 * Connects to the measurement module and initializes it with this app's ids and parameters.
 * execute validates the origin, then loads the dynamite service into the manager and returns with
 * a warning if none loads. Otherwise it builds an init parcel from the module versions and sends
 * it with the wrapped context and the task's creation time. Any exception along the way goes to
 * reportFailureOn instead of propagating.
 */
package analytics.internal;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.dynamite.DynamiteModule;

import app.common.client.Preconditions;

import com.google.android.gms.dynamic.ObjectWrapper;

import app.measurement.ResourceLookup;

final class InitializeTask extends GuardedTask {
    final AnalyticsManager service;
    final String origin;
    final String customAppId;
    final Context context;
    final Bundle params;

    InitializeTask(AnalyticsManager analytics, String origin, String customAppId, Context context, Bundle params) {
        super(analytics, true);
        this.service = analytics;
        this.origin = origin;
        this.customAppId = customAppId;
        this.context = context;
        this.params = params;
    }

    @Override
    public final void execute() {
        try {
            String checkedCustomAppId;
            String checkedOrigin;
            String appId;
            // If the origin check fails, appId, origin and custom app id are all sent as null
            // together.
            if (AnalyticsManager.isOriginValid(this.service, this.origin, this.customAppId)) {
                checkedCustomAppId = this.customAppId;
                checkedOrigin = this.origin;
                appId = AnalyticsManager.getAppId(this.service);
            } else {
                appId = null;
                checkedOrigin = null;
                checkedCustomAppId = null;
            }
            // The context is needed to load the service and read module versions, so a null
            // context is caught here and lands in the catch block.
            Preconditions.checkNotNull(this.context);
            AnalyticsManager.setService(this.service, this.service.loadDynamiteService(this.context, true));
            // Without a loaded service there is nothing to initialize, so the task stops after
            // logging.
            if (AnalyticsManager.getService(this.service) == null) {
                Log.w(AnalyticsManager.getAppId(this.service), "Failed to connect to measurement client.");
                return;
            }
            int localVersion = DynamiteModule.getLocalVersion(this.context, "com.google.android.gms.measurement.dynamite");
            int remoteVersion = DynamiteModule.getRemoteVersion(this.context, "com.google.android.gms.measurement.dynamite");
            // The higher of the two versions is used, and the flag records whether the local copy
            // is newer: local 5 and remote 3 give version 5 and true.
            int moduleVersion = Math.max(localVersion, remoteVersion);
            ConditionalUserPropertyParcel initParams = new ConditionalUserPropertyParcel(46000L, moduleVersion, remoteVersion < localVersion, appId, checkedOrigin, checkedCustomAppId, this.params, ResourceLookup.getResourcePackageName2(this.context));
            Preconditions.checkNotNull(AnalyticsManager.getService(this.service)).initialize(ObjectWrapper.wrap(this.context), initParams, this.creationTime);
        } catch (Exception e) {
            AnalyticsManager.reportFailureOn(this.service, e, true, false);
        }
    }
}

/*
 * Gathers device and ads-module facts on the injected executor and returns them as one
 * DynamiteInfo future. Each call runs the whole collection again.
 */
package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;
import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

import ads.search.AdServiceLocator;

import com.google.android.gms.common.wrappers.Wrappers;
import com.google.common.util.concurrent.ListenableFuture;

public final class DynamiteInfoProvider implements FutureSupplier<DynamiteInfo> {
    private final Context context;
    private final VersionInfo adRequestInfo;
    private final ListeningExecutorService taskExecutor;

    public DynamiteInfoProvider(ListeningExecutorService taskExecutor, Context context, VersionInfo adRequestInfo) {
        this.taskExecutor = taskExecutor;
        this.context = context;
        this.adRequestInfo = adRequestInfo;
    }

    @Override
    public final ListenableFuture<DynamiteInfo> getResultFuture() {
        return this.taskExecutor.submit(() -> {
            // Stores whether the calling app is an instant app.
            boolean isInstalled = Wrappers.packageManager(this.context).isCallerInstantApp();
            AdServiceLocator.getScreenState();
            boolean isLite = ScreenState.isLiteSdk(this.context);
            String str = this.adRequestInfo.afmaVersion;
            AdServiceLocator.getPlatformCompat();
            // Stores the result of PlatformCompat.isSystemProcess.
            boolean isPermissionFixApplied = PlatformCompat.isSystemProcess();
            AdServiceLocator.getScreenState();
            int targetSdk = ScreenState.getTargetSdkVersion(this.context);
            // Reads the version of the ads dynamite module available from Google Play services,
            // then the version bundled with the app.
            int moduleVersion = DynamiteModule.getRemoteVersion(this.context, "com.google.android.gms.ads.dynamite");
            int otherModuleVersion = DynamiteModule.getLocalVersion(this.context, "com.google.android.gms.ads.dynamite");
            // DynamiteInfo takes its seven values by position, so swapping two booleans or the two
            // version ints still compiles but mislabels them.
            DynamiteInfo dynamiteInfo = new DynamiteInfo(isInstalled, isLite, str, isPermissionFixApplied, targetSdk, moduleVersion, otherModuleVersion);
            return dynamiteInfo;
        });
    }
}

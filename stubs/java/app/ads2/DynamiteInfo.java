package app.ads2;

import android.os.Bundle;

// Stand-in for the ad SDK's SDK-environment signal: writes the values DynamiteInfoProvider collects into the request Bundle, each under its own name.
public final class DynamiteInfo implements BundleWriter<Bundle> {
    private final boolean instantApp;
    private final boolean liteSdk;
    private final String afmaVersion;
    private final boolean permissionFixApplied;
    private final int targetSdk;
    private final int localModuleVersion;
    private final int remoteModuleVersion;

    public DynamiteInfo(boolean instantApp, boolean liteSdk, String afmaVersion, boolean permissionFixApplied, int targetSdk,
            int localModuleVersion, int remoteModuleVersion) {
        this.instantApp = instantApp;
        this.liteSdk = liteSdk;
        this.afmaVersion = afmaVersion;
        this.permissionFixApplied = permissionFixApplied;
        this.targetSdk = targetSdk;
        this.localModuleVersion = localModuleVersion;
        this.remoteModuleVersion = remoteModuleVersion;
    }

    @Override
    public final void write(Bundle bundle) {
        bundle.putBoolean("instant_app", this.instantApp);
        bundle.putBoolean("lite_sdk", this.liteSdk);
        bundle.putString("afma_version", this.afmaVersion);
        bundle.putBoolean("permission_fix_applied", this.permissionFixApplied);
        bundle.putInt("target_sdk", this.targetSdk);
        bundle.putInt("local_module_version", this.localModuleVersion);
        bundle.putInt("remote_module_version", this.remoteModuleVersion);
    }
}

/*
 * Adds the stored adapter bundle to a target under installed_adapter_data only when it holds at
 * least one entry; an empty bundle leaves the target untouched.
 */
package app.ads2;

import android.os.Bundle;

public final class InstalledAdapterDataWriter implements BundleWriter<Bundle> {
    private final Bundle installedAdapterData;

    InstalledAdapterDataWriter(Bundle bundle) {
        this.installedAdapterData = bundle;
    }

    @Override
    public final void write(Bundle bundle) {
        if (!installedAdapterData.isEmpty()) {
            bundle.putBundle("installed_adapter_data", installedAdapterData);
        }
    }
}

/*
 * Read-only view of an AdResponseParcel paired with an index. Several getters return fields whose
 * names differ from the getter: getPackageName returns adUnitId, getNames returns clickUrls,
 * getLabel returns requestId, and isEnabled returns useRenderer.
 */
package app.ads2;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.List;

public final class PackageDetails {
    private final AdResponseParcel adResponse;
    private final int index;

    public PackageDetails(AdResponseParcel adResponseParcel, int index) {
        this.adResponse = adResponseParcel;
        this.index = index;
    }

    public final String getPackageName() {
        return this.adResponse.adUnitId;
    }

    public final String getMessageString() {
        // Bundle.getString returns null when the "ms" key is missing, and a null extras bundle
        // throws NullPointerException.
        return this.adResponse.extras.getString("ms");
    }

    public final PackageInfo getPackageInfo() {
        return this.adResponse.packageInfo;
    }

    public final boolean isEnabled() {
        return this.adResponse.useRenderer;
    }

    public final ApplicationInfo getApplicationInfo() {
        return this.adResponse.applicationInfo;
    }

    public final List<String> getNames() {
        return this.adResponse.clickUrls;
    }

    public final String getLabel() {
        return this.adResponse.requestId;
    }

    public final int getIndex() {
        return this.index;
    }
}

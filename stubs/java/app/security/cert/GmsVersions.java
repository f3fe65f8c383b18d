// Stand-in for the availability check the copied availability cache asks (not in the first
// commit): Play services' availability for a minimum version, as the served check answers it.
package app.security.cert;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

public final class GmsVersions {
    public int getAvailabilityCode(Context context, int minApkVersion) {
        return GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context, minApkVersion);
    }
}

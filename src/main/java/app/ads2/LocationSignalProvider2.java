package app.ads2;

import android.content.pm.ApplicationInfo;
import android.location.Location;

public final class LocationSignalProvider2 implements LocationProvider {
    /**
     * The application info argument is not used.
     */
    @Override
    public final AsyncResult<Location> getLastLocation(ApplicationInfo packageStatus) {
        return com.google.android.gms.internal.ads.q0.OooO0oO(null);
    }
}

/*
 * Location provider that never supplies a location.
 */
package app.ads2;

import android.content.pm.ApplicationInfo;
import android.location.Location;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class LocationSignalProvider2 implements LocationProvider {
    @Override
    public final ListenableFuture<Location> getLastLocation(ApplicationInfo packageStatus) {
        // Returns an already completed future holding null and ignores its argument.
        return Futures.immediateFuture(null);
    }
}

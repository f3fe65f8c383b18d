/*
 * Supplies a future of the last known location, looked up for the given application info.
 */
package app.ads2;

import android.content.pm.ApplicationInfo;
import android.location.Location;
import com.google.common.util.concurrent.ListenableFuture;

public interface LocationProvider {
  public ListenableFuture<Location> getLastLocation(ApplicationInfo applicationInfo);
}

package app.ads2;

import android.content.pm.ApplicationInfo;
import android.location.Location;

public interface LocationProvider {
  /**
   * Returns the last location as a future for the given application info.
   */
  public ListenableFuture<Location> getLastLocation(ApplicationInfo applicationInfo);
}

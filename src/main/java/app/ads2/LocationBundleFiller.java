/*
 * Writes a location into the given Bundle as a nested "uule" bundle, scaling every field to a
 * whole number. Nothing is written when the location is null.
 */
package app.ads2;

import android.location.Location;
import android.os.Bundle;

/** Fills a canonical location payload into a newly created bundle. */
public final class LocationBundleFiller implements BundleWriter {

  private final Location location;

  public LocationBundleFiller(Location location) {
    this.location = location;
  }

  @Override
  public final void write(Object bundle) {
    Bundle bundle2 = (Bundle) bundle;
    Location location2 = this.location;
    if (location2 != null) {
      Bundle bundle3 = new Bundle();
      bundle3.putFloat("radius", location2.getAccuracy() * 1000.0f);
      // Coordinates are multiplied by 10^7 and truncated by the long cast, so latitude 51.5
      // becomes 515000000. Accuracy and time are each multiplied by 1000.
      bundle3.putLong("lat", (long) (location2.getLatitude() * 10000000.0d));
      bundle3.putLong("long", (long) (location2.getLongitude() * 10000000.0d));
      bundle3.putLong("time", location2.getTime() * 1000);
      bundle2.putBundle("uule", bundle3);
    }
  }
}

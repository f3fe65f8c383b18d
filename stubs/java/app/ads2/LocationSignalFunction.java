package app.ads2;

import android.location.Location;

// Stand-in for the ad SDK's step that settles the location signal: the
// last known location, or when there is none, the location the ad request carries.
final class LocationSignalFunction implements Transformer<Location, Location> {
    private final LocationSignalCallable owner;

    LocationSignalFunction(LocationSignalCallable owner) {
        this.owner = owner;
    }

    @Override
    public Location apply(Location location) {
        return location != null ? location : owner.adRequestSnapshot.adRequestInfo.location;
    }
}

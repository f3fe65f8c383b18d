/*
 * Produces a LocationBundleFiller from the last known location for a request. When the
 * auto-location flag is off or clock.isEnabled() is false, the chain starts from a null location.
 * Otherwise it asks locationProvider for the last location, bounded by a storage timeout on
 * scheduledExecutor, and any failure is mapped by NullOnFailure. The outcome is then given to
 * q0.OooOO0O twice: first with LocationSignalFunction on scheduledExecutor, then with
 * LocationBundleFiller::new on the default executor.
 */
package app.ads2;

import android.content.pm.ApplicationInfo;
import android.location.Location;

import com.google.android.gms.internal.ads.q0;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class LocationSignalCallable implements FutureSupplier<LocationBundleFiller> {
   private LocationProvider locationProvider;
   private ScheduledExecutorService scheduledExecutor;
   private ConsentManager clock;
   private ApplicationInfo applicationInfo;
   /**
    * Left package-visible, unlike the other fields; LocationSignalFunction is built with this
    * instance.
    */
   AdRequestSnapshot adRequestSnapshot;

   public LocationSignalCallable(LocationProvider locationProvider, ScheduledExecutorService scheduledExecutor, ConsentManager clock, ApplicationInfo applicationInfo, AdRequestSnapshot adRequestSnapshot) {
      this.locationProvider = locationProvider;
      this.scheduledExecutor = scheduledExecutor;
      this.clock = clock;
      this.applicationInfo = applicationInfo;
      this.adRequestSnapshot = adRequestSnapshot;
   }

   @Override
   public final ListenableFuture<LocationBundleFiller> getResultFuture() {
      ListenableFuture result;
      // Because of short-circuit evaluation, clock.isEnabled() is not called at all when the flag
      // is off.
      if (!AutoLocationFlags.autoLocationByDynamite.get().booleanValue() || !clock.isEnabled()) {
         result = Futures.immediateFuture(null);
      } else {
         ListenableFuture<Location> lastLocation = locationProvider.getLastLocation(applicationInfo);
         long timeout = GlobalServices.getStorage().get(AdFlags.locationTimeoutMillis);
         // Any Throwable from the lookup goes to NullOnFailure on the main executor.
         result = q0.OooOO0(Futures.withTimeout(lastLocation, timeout, TimeUnit.MILLISECONDS, scheduledExecutor), Throwable.class, NullOnFailure.INSTANCE, ThreadPools.mainExecutor);
      }

      // A null location from either branch still goes through both steps, so
      // LocationSignalFunction receives it as well.
      return q0.OooOO0O(q0.OooOO0O(result, new LocationSignalFunction(this), scheduledExecutor), LocationBundleFiller::new, ThreadPools.defaultExecutor);
   }
}

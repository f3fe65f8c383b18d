package app.ads2;

import android.content.pm.ApplicationInfo;

import com.google.android.gms.internal.ads.q0;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class LocationSignalProvider implements FutureSupplier<LocationBundleFiller> {

  private ApplicationInfo applicationInfo;

  private LocationProvider scheduler;
  private boolean collectLocation;

  private ScheduledExecutorService signalCollector;

  public LocationSignalProvider(LocationProvider gmsCoreLocationProvider,
      ScheduledExecutorService signalCollector, boolean collectLocation,
      ApplicationInfo applicationInfo) {
    this.scheduler = gmsCoreLocationProvider;
    this.signalCollector = signalCollector;
    this.collectLocation = collectLocation;
    this.applicationInfo = applicationInfo;
  }

  @Override
  public final ListenableFuture<LocationBundleFiller> getResultFuture() {
    // Both the global flag and this instance's setting must be on; otherwise an exception goes to
    // Futures.immediateFailedFuture and no location is requested.
    if (AutoLocationFlags.autoLocationByGmscore.get().booleanValue() == false) {
      return Futures.immediateFailedFuture(new Exception("Auto Collect Location by gms is disabled."));
    }
    if (!this.collectLocation) {
      return Futures.immediateFailedFuture(new Exception("Auto Collect Location is false."));
    }
    LocationProvider gmsCoreLocationProvider = this.scheduler;
    // The timeout is read from AdFlags.locationTimeoutMillis as a Long of milliseconds on every call, and
    // LocationBundleFiller::new builds the result.
    return q0.OooOO0O(Futures.withTimeout(gmsCoreLocationProvider.getLastLocation(this.applicationInfo), ((Long) GlobalServices.getStorage().get(
        (FlagDefinition<?>) AdFlags.locationTimeoutMillis)).longValue(), TimeUnit.MILLISECONDS,
        this.signalCollector), LocationBundleFiller::new, ThreadPools.defaultExecutor);
  }
}

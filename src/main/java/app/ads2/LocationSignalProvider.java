package app.ads2;

import android.content.pm.ApplicationInfo;

import com.google.android.gms.internal.ads.q0;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class LocationSignalProvider implements FutureSupplier<LocationJsonWriter> {

  private ApplicationInfo applicationInfo;

  private LastLocationSource scheduler;
  private boolean collectLocation;

  private ScheduledExecutorService signalCollector;

  public LocationSignalProvider(LastLocationSource gmsCoreLocationProvider,
      ScheduledExecutorService signalCollector, boolean collectLocation,
      ApplicationInfo applicationInfo) {
    this.scheduler = gmsCoreLocationProvider;
    this.signalCollector = signalCollector;
    this.collectLocation = collectLocation;
    this.applicationInfo = applicationInfo;
  }

  @Override
  public final SignalFuture<LocationJsonWriter> getResultFuture() {
    // Both the global flag and this instance's setting must be on; otherwise an exception goes to
    // q0.OooO00o and no location is requested.
    if (AutoLocationFlags.autoLocationByGmscore.get().booleanValue() == false) {
      return q0.OooO00o(new Exception("Auto Collect Location by gms is disabled."));
    }
    if (!this.collectLocation) {
      return q0.OooO00o(new Exception("Auto Collect Location is false."));
    }
    LastLocationSource gmsCoreLocationProvider = this.scheduler;
    // The timeout is read from AdFlags.timeoutFlag as a Long of milliseconds on every call, and
    // LocationJsonWriter::new builds the result.
    return q0.OooOO0O(q0.OooO0o0(gmsCoreLocationProvider.getLastLocation(this.applicationInfo), ((Long) GlobalServices.getStorage().get(
        (FlagTemplate<?>) AdFlags.timeoutFlag)).longValue(), TimeUnit.MILLISECONDS,
        this.signalCollector), LocationJsonWriter::new, ThreadPools.defaultExecutor);
  }
}

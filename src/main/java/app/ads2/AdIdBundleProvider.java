/*
 * Builds an ad ID future gated by the AD_ID_ENABLED flag: when it is on, signals fetched for the
 * context are mapped, time-limited and, on failure, replaced by an AdIdInfo based on the Android
 * ID; when it is off, the future fails at once.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.internal.ads.l0;
import com.google.common.util.concurrent.Futures;

import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class AdIdBundleProvider implements FutureSupplier<AdIdInfo> {
    private final Context context;
    private final Executor executor;
    private final ScheduledExecutorService scheduledExecutor;
    private final SignalSource signalSource;

    public AdIdBundleProvider(SignalSource signalSource, Context context, ScheduledExecutorService scheduledExecutorService, Executor executor) {
        this.signalSource = signalSource;
        this.context = context;
        this.scheduledExecutor = scheduledExecutorService;
        this.executor = executor;
    }

    @Override
    public final ListenableFuture<AdIdInfo> getResultFuture() {
        // Both flags are read on each call, so flag changes take effect on the next request.
        if (GlobalServices.getStorage().get(AdFlags.AD_ID_ENABLED).booleanValue()) {
            // The timeout flag is read as a long in milliseconds and timed on scheduledExecutor;
            // the catching handler, registered for any Throwable, returns an AdIdInfo with a null
            // first value and the Android ID instead of failing.
            return l0.from(this.signalSource.fetchSignals(this.context)).transform(RequireNonNullMapper.INSTANCE, this.executor).withTimeout(GlobalServices.getStorage().get(AdFlags.AD_ID_TIMEOUT_MS).longValue(), TimeUnit.MILLISECONDS, this.scheduledExecutor).catching(Throwable.class, th -> {
                GlobalServices.getAppSettings();
                return new AdIdInfo(null, AdUtils.getAndroidId(this.context));
            }, this.executor);
        }
        return Futures.immediateFailedFuture(new Exception("Did not ad Ad ID into query param."));
    }
}

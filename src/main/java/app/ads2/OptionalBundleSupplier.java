package app.ads2;

import android.os.Bundle;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * A {@link FutureSupplier} that supplies the {@link PrefetchFlagSetter} writer only when a source
 * was given.
 */
public final class OptionalBundleSupplier implements
    FutureSupplier<BundleWriter<Bundle>> {

  private final boolean hasOverride;

  OptionalBundleSupplier(OverrideSource source) {
    // Only presence is kept; the source itself is not stored.
    this.hasOverride = source != null;
  }

  @Override
  public final ListenableFuture<BundleWriter<Bundle>> getResultFuture() {
    // When there is no override, null is passed in place of PrefetchFlagSetter.INSTANCE.
    return Futures.immediateFuture(hasOverride ? PrefetchFlagSetter.INSTANCE : null);
  }
}

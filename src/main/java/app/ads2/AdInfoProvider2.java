/*
 * Builds a new TimedState around the Clock taken from the injected provider on each get() call and
 * returns it after a not-null check.
 */
package app.ads2;

import com.google.android.gms.common.util.Clock;

public final class AdInfoProvider2 implements Provider3 {

  private final Provider2<Clock> provider;

  public AdInfoProvider2(Provider2<Clock> provider) {
    this.provider = provider;
  }

  @Override
  public final Object get() {
    Clock clock = provider.get();
    return Preconditions2.checkNotNullWithMessage(
        new TimedState(clock),
        "Cannot return null from a non-@Nullable @Provides method"
    );
  }
}

/*
 * Provider that wraps the current DeviceInfoWriterProvider in a new CachedSupplier, together with
 * the current Clock, on each get().
 */
package app.ads2;

public final class TimedProvider implements Provider3 {
    private final Provider2<DeviceInfoWriterProvider> timeProvider;
    private final Provider2<com.google.android.gms.common.util.Clock> clockProvider;

    public TimedProvider(Provider2<DeviceInfoWriterProvider> timeProvider, Provider2<com.google.android.gms.common.util.Clock> clockProvider) {
        this.timeProvider = timeProvider;
        this.clockProvider = clockProvider;
    }

    @Override
    public final Object get() {
        DeviceInfoWriterProvider source = this.timeProvider.get();
        com.google.android.gms.common.util.Clock clock = this.clockProvider.get();
        // 10000L is passed with the clock as a fixed constructor argument, so every supplier built
        // here gets the same value.
        CachedSupplier<?> supplier =
                new CachedSupplier<>(source, 10000L, clock);
        return Preconditions2.checkNotNullWithMessage(
                supplier, "Cannot return null from a non-@Nullable @Provides method");
    }
}

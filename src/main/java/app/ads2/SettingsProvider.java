package app.ads2;

import app.util.DefaultTimeSource;
import app.util.TimeSource;

public final class SettingsProvider implements Provider3 {
    private final TimeModule provider;

    public SettingsProvider(TimeModule provider2) {
        this.provider = provider2;
    }

    @Override
    public final Object get() {
        // Always returns the shared default time source; the stored module is never consulted.
        TimeSource clock = (TimeSource) Preconditions2.checkNotNullWithMessage(DefaultTimeSource.getInstance(), "Cannot return null from a non-@Nullable @Provides method");
        return clock;
    }
}

/*
 * get() returns DefaultClock.getInstance() as a Clock, passed through a not-null check with a
 * provider-style message.
 */
package app.ads2;

import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.common.util.Clock;

public final class SettingsProvider implements Provider3 {
    private final TimeModule provider;

    public SettingsProvider(TimeModule provider2) {
        this.provider = provider2;
    }

    @Override
    public final Object get() {
        Clock clock = Preconditions2.checkNotNullWithMessage(DefaultClock.getInstance(), "Cannot return null from a non-@Nullable @Provides method");
        return clock;
    }
}

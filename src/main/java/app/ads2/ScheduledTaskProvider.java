/*
 * Supplies a new ResponseFetcher on each get, built from a listening executor, a scheduled
 * executor and an AdEventSet drawn fresh from their providers; create is the only way to build it,
 * since the constructor is private.
 */
package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;
import java.util.concurrent.ScheduledExecutorService;

public final class ScheduledTaskProvider implements Provider3 {
    private final Provider2<AdEventSet> eventSetProvider;
    private final Provider2<ListeningExecutorService> executorProvider;
    private final Provider2<ScheduledExecutorService> scheduledProvider;

    private ScheduledTaskProvider(Provider2<ListeningExecutorService> provider2, Provider2<ScheduledExecutorService> provider22, Provider2<AdEventSet> provider23) {
        this.executorProvider = provider2;
        this.scheduledProvider = provider22;
        this.eventSetProvider = provider23;
    }

    public static ScheduledTaskProvider create(Provider2<ListeningExecutorService> provider2, Provider2<ScheduledExecutorService> provider22, Provider2<AdEventSet> provider23) {
        return new ScheduledTaskProvider(provider2, provider22, provider23);
    }

    @Override
    public final Object get() {
        // Arguments go in the order executor, scheduled executor, event set, matching the order of
        // create's parameters.
        return new ResponseFetcher(this.executorProvider.get(), this.scheduledProvider.get(), this.eventSetProvider.get());
    }
}

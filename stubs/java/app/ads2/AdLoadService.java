package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;

import java.util.concurrent.ScheduledExecutorService;

// Stand-in for the ad SDK's ad response loader: holds the request
// snapshot, the stream loader, the executors and the request counter its provider builds it with.
public final class AdLoadService {
    private final AdRequestSnapshot snapshot;
    private final StreamLoader streamLoader;
    private final ListeningExecutorService executor;
    private final ScheduledExecutorService scheduledExecutor;
    private final SynchronizedCounter counter;

    public AdLoadService(AdRequestSnapshot snapshot, StreamLoader streamLoader, ListeningExecutorService executor,
            ScheduledExecutorService scheduledExecutor, SynchronizedCounter counter) {
        this.snapshot = snapshot;
        this.streamLoader = streamLoader;
        this.executor = executor;
        this.scheduledExecutor = scheduledExecutor;
        this.counter = counter;
    }
}

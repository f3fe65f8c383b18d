package app.ads2;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Events are keyed by getKey(). Every element must be an AdEventSource.
 */
public final class ResponseFetcher extends AdSequenceBuilder {
	ResponseFetcher(ExecutorService2 executor, ScheduledExecutorService scheduledExecutorService, AdEventSet eventSet) {
		super(executor, scheduledExecutorService, eventSet);
	}

	@Override
	protected final String keyOf(Object obj) {
		return ((AdEventSource) obj).getKey();
	}
}

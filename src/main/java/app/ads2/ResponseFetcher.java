/*
 * AdSequenceBuilder whose tag for an item is the key of that item cast to AdEventSource; any other
 * item type fails the cast.
 */
package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;
import java.util.concurrent.ScheduledExecutorService;

public final class ResponseFetcher extends AdSequenceBuilder {
	ResponseFetcher(ListeningExecutorService executor, ScheduledExecutorService scheduledExecutorService, AdEventSet eventSet) {
		super(executor, scheduledExecutorService, eventSet);
	}

	@Override
	protected final String getTag(Object obj) {
		return ((AdEventSource) obj).getKey();
	}
}

/*
 * Builds a new SignalsRequest from the three URL-building request types on every get; getInstance
 * returns one shared provider.
 */
package app.ads2;

public final class EventTrackerProvider implements Provider3 {
    @Override
    public Object get() {
        return Preconditions2.checkNotNullWithMessage(new SignalsRequest(RequestType.REQUEST_WILL_BUILD_URL, RequestType.REQUEST_DID_BUILD_URL, RequestType.REQUEST_FAILED_TO_BUILD_URL), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static EventTrackerProvider getInstance() {
        return Holder.EVENT_TRACKER_INSTANCE;
    }
}

/*
 * Supplies a new SignalsRequest, built from the three signal-update request types, each time get
 * is called. getInstance returns the instance held by DefaultsHolder.
 */
package app.ads2;

public final class SignalsProvider implements Provider3 {
    public static SignalsProvider getInstance() {
        return DefaultsHolder.defaultInstance;
    }

    @Override
    public final Object get() {
        // The new request passes through checkNotNullWithMessage before it is returned.
        return Preconditions2.checkNotNullWithMessage(
                new SignalsRequest(
                        RequestType.REQUEST_WILL_UPDATE_SIGNALS,
                        RequestType.REQUEST_DID_UPDATE_SIGNALS,
                        RequestType.REQUEST_FAILED_TO_UPDATE_SIGNALS),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}

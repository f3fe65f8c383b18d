/*
 * Provider that builds a new SignalsRequest from three fixed RequestType values on every get().
 * create() does not allocate; it returns the instance held in DefaultInstanceHolder.
 */
package app.ads2;

public final class SignalSetProvider implements Provider3 {
    public static SignalSetProvider create() {
        return DefaultInstanceHolder.instance;
    }

    @Override
    public final Object get() {
        return Preconditions2.checkNotNullWithMessage(
                new SignalsRequest(
                        RequestType.REQUEST_WILL_MAKE_NETWORK_REQUEST,
                        RequestType.REQUEST_DID_RECEIVE_NETWORK_RESPONSE,
                        RequestType.REQUEST_FAILED_TO_MAKE_NETWORK_REQUEST),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}

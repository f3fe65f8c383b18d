/*
 * Shared provider, obtained through create, whose get builds a new SignalsRequest from the three
 * response-processing request types, after a non-null check.
 */
package app.ads2;

public final class RequestStatesProvider implements Provider3 {
  public static RequestStatesProvider create() {
    return InstanceHolder2.instance;
  }

  @Override public final Object get() {
    return Preconditions2.checkNotNullWithMessage(
        new SignalsRequest(
            RequestType.REQUEST_WILL_PROCESS_RESPONSE,
            RequestType.REQUEST_DID_PROCESS_RESPONSE,
            RequestType.REQUEST_FAILED_TO_PROCESS_RESPONSE),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies a SignalsRequest built from the will-update, did-update and failed-to-update GMS signal
 * request types, through one shared instance held by GmsSignalsProviderHolder.
 */
package app.ads2;

/** Provides the {@link SignalsRequest} for GMS signal updates. */
public final class GmsSignalsProvider implements Provider3<SignalsRequest> {

  public static GmsSignalsProvider getInstance() {
    return GmsSignalsProviderHolder.INSTANCE;
  }

  @Override
  public SignalsRequest get() {
    // Each get builds a new request, so the not-null check cannot fail here.
    return Preconditions2.checkNotNullWithMessage(
        new SignalsRequest(RequestType.REQUEST_WILL_UPDATE_GMS_SIGNALS,
            RequestType.REQUEST_DID_UPDATE_GMS_SIGNALS,
            RequestType.REQUEST_FAILED_TO_UPDATE_GMS_SIGNALS),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

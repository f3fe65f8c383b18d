/*
 * Singleton provider that builds a new SignalsRequest on each get, covering the will-render,
 * did-render and failed-to-render request types.
 */
package app.ads2;

public final class RenderRequestsProvider implements Provider3
{

    public static RenderRequestsProvider getInstance() {
        //This is a singleton accessor
        return ConstantsHolder3.instance;
    }

    @Override
    public final Object get() {
        // The result goes through a not-null check that carries the given message.
        return Preconditions2.checkNotNullWithMessage(
                        new SignalsRequest(
                                RequestType.REQUEST_WILL_RENDER,
                                RequestType.REQUEST_DID_RENDER,
                                RequestType.REQUEST_FAILED_TO_RENDER),
                                "Cannot return null from a non-@Nullable @Provides method");
    }
}

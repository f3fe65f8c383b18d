/*
 * Hands its stored ConsentException to each ResultListener event target through onResult.
 */
package app.ads2;

final class ResultDispatcher2 implements Listener {
    private final ConsentException consentException;

    ResultDispatcher2(ConsentException consentException) {
        this.consentException = consentException;
    }

    @Override
    public final void onEvent(Object data) {
        ((ResultListener) data).onResult(this.consentException);
    }
}

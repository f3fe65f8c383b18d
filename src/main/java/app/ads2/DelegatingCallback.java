/*
 * Turns a destroyed notification from the click listener stub into an onEvent call on the wrapped
 * Listener2.
 */
package app.ads2;

public final class DelegatingCallback extends AdClickListenerStub {

    private final Listener2 delegate;

    public DelegatingCallback(Listener2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void notifyDestroyed() {
        this.delegate.onEvent();
    }

}

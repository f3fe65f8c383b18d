/*
 * Instream ad callback whose two callbacks do nothing; the constructor ignores its argument.
 */
package app.ads2;

final class EmptyCallback extends InstreamAdCallbackStub {
    EmptyCallback(InstreamAdImpl instreamAd) {
    }

    @Override
    public final void onFirstEvent() {
    }

    @Override
    public final void onFailed(int errCode) {
    }

}

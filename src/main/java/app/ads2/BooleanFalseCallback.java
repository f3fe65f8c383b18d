/*
 * Completes the wrapped RequestHandle with Boolean.FALSE whatever result is reported; the boolean
 * argument is ignored.
 */
package app.ads2;

final class BooleanFalseCallback implements BooleanCallback2 {

    private final RequestHandle callback;

    BooleanFalseCallback(RequestHandle callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(boolean bl) {
        callback.set(Boolean.FALSE);
    }
}

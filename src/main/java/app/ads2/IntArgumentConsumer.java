/*
 * Passes a stored error code to each event object, which must be an ErrorCodeListener or the cast
 * throws.
 */
package app.ads2;

final class IntArgumentConsumer implements Listener {
    private final int value;

    IntArgumentConsumer(int i) {
        this.value = i;
    }

    @Override
    public final void onEvent(Object obj) {
        int i = this.value;
        ((ErrorCodeListener) obj).onErrorCode(i);
    }
}

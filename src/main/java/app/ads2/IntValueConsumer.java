/*
 * Passes its stored int to an IntReceiver; any other argument type throws ClassCastException.
 */
package app.ads2;

final class IntValueConsumer implements ValueConsumer {
    private final int value;

    IntValueConsumer(int i) {
        this.value = i;
    }

    @Override
    public final void accept(Object obj) {
        ((IntReceiver) obj).receive(this.value);
    }
}

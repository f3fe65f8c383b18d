/*
 * Passes the captured int to each listener's onIntValue. A listener of any other type fails the
 * cast.
 */
package app.ads2;

final class IntSetOperation implements ValueConsumer {

    private final int value;

    IntSetOperation(int i) {
        this.value = i;
    }

    @Override
    public final void accept(Object listener) {
        int i = value;
        ((IntValueListener) listener).onIntValue(i);
    }
}

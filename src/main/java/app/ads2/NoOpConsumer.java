/*
 * Shared stateless Callback5 instance, NO_OP; the private constructor prevents any other instance.
 */
package app.ads2;

final class NoOpConsumer implements Callback5 {
    static final Callback5 NO_OP = new NoOpConsumer();

    private NoOpConsumer() {
    }

    // Ignores every event.
    @Override
    public final void onValue(Object obj) {
    }
}

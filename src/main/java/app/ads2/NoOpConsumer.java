package app.ads2;

final class NoOpConsumer implements EventHandler {
    /**
     * One shared instance is enough because the class holds no state.
     */
    static final EventHandler NO_OP = new NoOpConsumer();

    private NoOpConsumer() {
    }

    // Ignores every event.
    @Override
    public final void handle(Object obj) {
    }
}

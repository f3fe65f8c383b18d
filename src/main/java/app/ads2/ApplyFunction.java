package app.ads2;

/** Removes a listener from the {@link EventChannel} it is applied to. */
final class ApplyFunction implements Transformer {
    private final String key;
    private final EventListener2 callback;

    ApplyFunction(String key, EventListener2 cb) {
        this.key = key;
        this.callback = cb;
    }

    @Override
    public final Object apply(Object msg) {
        ((EventChannel) msg).removeListener(key, callback);
        // Returns the same channel so the removal can sit inside a transform chain.
        return msg;
    }
}

/*
 * Listener that, for each AdLogger it receives, logs a warning with the future's tag, cast to
 * AdEventSource, and the future's name.
 */
package app.ads2;

final class ResultDispatcher implements Listener {
    private final TaggedFuture call;

    ResultDispatcher(TaggedFuture future) {
        this.call = future;
    }

    @Override
    public final void onEvent(Object obj) {
        TaggedFuture future = this.call;
        ((AdLogger) obj).logWarning((AdEventSource) future.getTag(), future.getName());
    }
}

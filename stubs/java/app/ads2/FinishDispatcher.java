// Stand-in for the ad SDK's finish delivery of a tagged future: hands the
// future's tag and name to an AdLogger, as AdEventSet dispatches it.
package app.ads2;

final class FinishDispatcher implements Listener {
    private final TaggedFuture future;

    FinishDispatcher(TaggedFuture future) {
        this.future = future;
    }

    @Override
    public final void onEvent(Object target) {
        ((AdLogger) target).logInfo((AdEventSource) this.future.getTag(), this.future.getName());
    }
}

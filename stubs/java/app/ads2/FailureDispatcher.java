// Stand-in for the ad SDK's failure delivery of a tagged future: hands the
// future's tag, name and cause to an AdLogger, as AdEventSet dispatches it (ServiceCallAdapter and
// ResultDispatcher do the same for the other events).
package app.ads2;

final class FailureDispatcher implements Listener {
    private final TaggedFuture future;
    private final Throwable throwable;

    FailureDispatcher(TaggedFuture future, Throwable throwable) {
        this.future = future;
        this.throwable = throwable;
    }

    @Override
    public final void onEvent(Object target) {
        ((AdLogger) target).logError((AdEventSource) this.future.getTag(), this.future.getName(), this.throwable);
    }
}

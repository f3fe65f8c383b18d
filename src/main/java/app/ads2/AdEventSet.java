/*
 * Turns each of the four callbacks of a tagged future into a dispatcher object and hands it to
 * notifyListeners of the inherited registry. Start, success and finish wrap only the future.
 * Failure also carries the throwable. The AdLogger listeners given at construction are passed
 * straight to the registry.
 */
package app.ads2;

import java.util.Set;

final class AdEventSet
        extends ListenerRegistry<AdLogger>
        implements ResultObserver<AdEventSource> {

    AdEventSet(Set<ExecutorBinding<AdLogger>> listeners) {
        super(listeners);
    }

    @Override
    public final void onFailure(TaggedFuture<AdEventSource, ?> future, Throwable throwable) {
        notifyListeners(new FailureDispatcher(future, throwable));
    }

    @Override
    public final void onSuccess(TaggedFuture<AdEventSource, ?> future) {
        notifyListeners(new ServiceCallAdapter(future));
    }

    @Override
    public final void onStart(TaggedFuture<AdEventSource, ?> future) {
        notifyListeners(new ResultDispatcher(future));
    }

    @Override
    public final void onFinish(TaggedFuture<AdEventSource, ?> future) {
        notifyListeners(new FinishDispatcher(future));
    }
}

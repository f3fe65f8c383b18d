/*
 * Fans each ResultListener callback out through notifyListeners: onResult, onEvent and onComplete
 * each wrap their argument in a small dispatcher object. The constructor gives the executor-bound
 * listener set to ListenerRegistry, then adds adEventDispatcher2 on the given executor.
 */
package app.ads2;

import java.util.Set;
import java.util.concurrent.Executor;

public final class AdEventDispatcher extends ListenerRegistry<ResultListener> implements ResultListener {
    public AdEventDispatcher(AdEventDispatcher2 adEventDispatcher2, Set<ExecutorBinding<ResultListener>> set, Executor executor) {
        super(set);
        addListener(adEventDispatcher2, executor);
    }

    @Override
    public final void onResult(ConsentException consentException) {
        notifyListeners(new ResultDispatcher2(consentException));
    }

    @Override
    public final void onEvent(ParcelableAdInfo parcelableAdInfo) {
        notifyListeners(new ActionConsumer(parcelableAdInfo));
    }

    @Override
    public final void onComplete() {
        notifyListeners(ResultListener::onComplete);
    }
}

/*
 * Fans result-listener callbacks out to the ResultCallback5 listeners held by the ListenerRegistry
 * base. Each event is wrapped in a new ConsumerAdapter2, completion uses the shared
 * CompletionNotifier instance, and onResult notifies no one.
 */
package app.ads2;

import java.util.Set;

public final class AdEventDispatcher2 extends ListenerRegistry<ResultCallback5> implements ResultListener {
    public AdEventDispatcher2(Set<ExecutorBinding<ResultCallback5>> set) {
        super(set);
    }

    @Override
    public final void onResult(ConsentException exception) {
    }

    @Override
    public final void onEvent(ParcelableAdInfo event) {
        notifyListeners(new ConsumerAdapter2(event));
    }

    @Override
    public final void onComplete() {
        notifyListeners(CompletionNotifier.INSTANCE);
    }
}

/*
 * Relays onVideoEnd to the VideoEndListeners held by the ListenerRegistry base through
 * notifyListeners.
 */
package app.ads2;

import java.util.Set;

public final class LifecycleEventDispatcher extends ListenerRegistry<VideoEndListener> implements VideoEndListener {
    public LifecycleEventDispatcher(Set<ExecutorBinding<VideoEndListener>> set) {
        super(set);
    }

    @Override
    public final void onVideoEnd() {
        notifyListeners(VideoEndListener::onVideoEnd);
    }
}

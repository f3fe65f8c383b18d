/*
 * Provider that builds a new ListenerBroadcaster over the set of video playback listener bindings
 * each time get is called.
 */
package app.ads2;

import java.util.Set;

/**
 * Factory that creates a ListenerBroadcaster from the provided set of listener bindings.
 */
public final class ListenerBroadcasterFactory implements Provider3 {
    private final Provider2<Set<ExecutorBinding<VideoPlaybackListener>>> provider;

    private ListenerBroadcasterFactory(Provider2<Set<ExecutorBinding<VideoPlaybackListener>>> provider) {
        this.provider = provider;
    }

    public static ListenerBroadcasterFactory create(Provider2<Set<ExecutorBinding<VideoPlaybackListener>>> provider) {
        return new ListenerBroadcasterFactory(provider);
    }

    @Override
    public final Object get() {
        // The set is fetched at each call rather than at construction, so each broadcaster sees
        // the set as it is at that moment.
        Set<ExecutorBinding<VideoPlaybackListener>> set = this.provider.get();
        return new ListenerBroadcaster(set);
    }
}

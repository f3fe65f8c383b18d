package app.ads2;

import java.util.Set;

/**
 * Factory that creates an ItemEventBroadcaster from the provided set of item bindings.
 */
public final class ItemBroadcasterFactory implements Provider3 {
    private final Provider2<Set<ExecutorBinding<Item>>> provider;

    private ItemBroadcasterFactory(Provider2<Set<ExecutorBinding<Item>>> provider) {
        this.provider = provider;
    }

    public static ItemBroadcasterFactory create(Provider2<Set<ExecutorBinding<Item>>> provider) {
        return new ItemBroadcasterFactory(provider);
    }

    /**
     * Resolves the binding set on every call, so each get() builds a new ItemEventBroadcaster over the
     * current set.
     */
    @Override
    public final Object get() {
        Set<ExecutorBinding<Item>> set = this.provider.get();
        return new ItemEventBroadcaster(set);
    }
}

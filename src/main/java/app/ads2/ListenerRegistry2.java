package app.ads2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ads.search.AdServiceLocator;

/**
 * Keeps DeferredCall entries in insertion order; unregister removes the first entry that is equal
 * to the argument. The static methods search the global registry from AdServiceLocator, not this
 * instance.
 */
public final class ListenerRegistry2 implements Iterable<DeferredCall> {
    private final List<DeferredCall> entries;

    public ListenerRegistry2() {
        this.entries = new ArrayList<DeferredCall>();
    }

    /**
     * Invokes the callback of the first matching entry and returns true; it returns false and does
     * nothing when no entry matches.
     */
    public static boolean handleEvent(final AppContext adapter) {
        final DeferredCall entry = findEntry(adapter);
        if (entry == null) {
            return false;
        }
        entry.callbackTarget.invoke();
        return true;
    }

    static DeferredCall findEntry(final AppContext container) {
        for (final DeferredCall entry : AdServiceLocator.getListenerRegistry()) {
            // Matches by identity, not equals, so an equal but different container is not found.
            if (entry.adapterRef == container) {
                return entry;
            }
        }
        return null;
    }

    public final void register(final DeferredCall entry) {
        this.entries.add(entry);
    }

    public final void unregister(final DeferredCall entry) {
        this.entries.remove(entry);
    }

    @Override
    public final Iterator<DeferredCall> iterator() {
        return this.entries.iterator();
    }
}

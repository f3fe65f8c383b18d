package app.util.base;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps each throwable, held weakly by identity, to the list of throwables suppressed into it.
 */
final class SuppressedExceptionCache {

    private final ConcurrentHashMap<IdentityWeakReference, List<Throwable>> cache;
    private final ReferenceQueue<Throwable> referenceQueue;

    SuppressedExceptionCache() {
        // Initial capacity 16, load factor 0.75 and a concurrency level of 10.
        cache = new ConcurrentHashMap<IdentityWeakReference, List<Throwable>>(16, 0.75f, 10);
        referenceQueue = new ReferenceQueue<Throwable>();
    }

    /**
     * Removes entries whose throwables have already been collected before each lookup. The lookup
     * key is built without a queue, so it is never enqueued. When createIfAbsent is true,
     * putIfAbsent makes concurrent callers for the same throwable share one list, and Vector keeps
     * appends to it synchronized. When createIfAbsent is false and no entry exists, null is
     * returned.
     */
    public final List<Throwable> getSuppressedList(Throwable t, boolean createIfAbsent) {

        // Drop entries whose throwables have been garbage collected.
        Reference<? extends Throwable> ref;
        while ((ref = referenceQueue.poll()) != null) {
            cache.remove(ref);
        }

        IdentityWeakReference key = new IdentityWeakReference(t, null);
        List<Throwable> list = cache.get(key);
        if (list != null || !createIfAbsent) {
            return list;
        }

        List<Throwable> newList = new Vector<Throwable>(2);
        List<Throwable> existing = cache.putIfAbsent(
                new IdentityWeakReference(t, referenceQueue),
                newList
        );
        return existing == null ? newList : existing;
    }
}

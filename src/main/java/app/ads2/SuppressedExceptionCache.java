package app.ads2;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cache for suppressed exceptions.
 */
final class SuppressedExceptionCache {
    private final ConcurrentHashMap<ThrowableWeakReference, List<Throwable>> suppressionMap;

    /**
     * A reference queue for bookkeeping the dead reference keys off the reference map.
     */
    private final ReferenceQueue<Throwable> referenceQueue;

    SuppressedExceptionCache() {
        suppressionMap = new ConcurrentHashMap<>(16, 0.75f, 10);
        referenceQueue = new ReferenceQueue<>();
    }

    /**
     * Retrieve or create a suppressed exception list for a given exception.
     *
     * @param throwable the exception used as the key
     * @param create whether to create a new list if it does not exist
     * @return the suppressed exception list for this Throwable, or null if there is none and
     *     {@code create} is false
     */
    public final List<Throwable> getSuppressedList(Throwable throwable, boolean create) {
        // First remove the dead references so we do not incur a memory leak.
        Reference<? extends Throwable> ref;
        // Drain collected keys first, so lists whose exception is gone are dropped from the map
        // instead of piling up.
        while ((ref = referenceQueue.poll()) != null) {
            suppressionMap.remove(ref);
        }

        // This lookup key gets no queue, unlike the stored key below, so probing for a list never
        // queues a removal.
        final ThrowableWeakReference key = new ThrowableWeakReference(throwable, null);
        List<Throwable> suppressedList = suppressionMap.get(key);

        // With create false, a missing entry yields null and the map is left unchanged.
        if (!create) {
            return suppressedList;

        } else if (suppressedList != null) {
            return suppressedList;
        }

        // There is no list corresponding to the input exception, we should create.
        suppressedList = new Vector<>(2);
        ThrowableWeakReference weakKey = new ThrowableWeakReference(throwable, referenceQueue);
        // If another thread stored a list first, putIfAbsent keeps that one and this new list is
        // discarded, so every caller shares one list.
        List<Throwable> currentList = suppressionMap.putIfAbsent(weakKey, suppressedList);
        if (currentList == null) {
            return suppressedList;
        }
        return currentList;
    }
}

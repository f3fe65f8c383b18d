/*
 * Queue interface keyed by EqualityContract. Callers create a key, then enqueue, fetch or remove
 * AdHolder entries, and can read QueueInfo.
 */
package app.ads2;

public interface RequestQueue {
    @Deprecated
    EqualityContract createRequest(AdRequestParcel adRequestParcel, String name, ParcelableInt parcelableInt);

    QueueInfo getQueueInfo();

    boolean enqueue(EqualityContract equalityContract, AdHolder<?> holder);

    boolean remove(EqualityContract equalityContract);

    AdHolder<?> fetch(EqualityContract equalityContract);
}

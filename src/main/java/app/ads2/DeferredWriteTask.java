/*
 * Runnable that puts a fixed key and long into the owner's store, then calls write with the
 * owner's string form.
 */
package app.ads2;

final class DeferredWriteTask implements Runnable {
    private final CollectionUtils owner;
    private final String key;
    private final long newValue;

    DeferredWriteTask(CollectionUtils owner, String key, long newValue) {
        this.owner = owner;
        this.key = key;
        this.newValue = newValue;
    }

    @Override
    public final void run() {
        this.owner.store.putLong(key, newValue);
        this.owner.store.write(this.owner.toString());
    }
}

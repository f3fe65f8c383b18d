/*
 * Holds a count and three timestamps. Each field has its own lock, so work on one field does not
 * wait on the others. The end time and last update accessors also lock the instance, so those four
 * methods run one at a time.
 */
package app.ads2;

public final class SynchronizedCounter {
    private int count = 0;;
    private long startTime = 0L;
    private long endTime = 0L;;
    private long lastUpdate = 0L;;
    private final Object countLock = new Object();
    private final Object startTimeLock = new Object();
    private final Object endTimeLock = new Object();
    private final Object lastUpdateLock = new Object();

    public final int getCount() {
        int n;
        synchronized (this.countLock) {
            n = this.count;
        }
        return n;
    }

    public final long getStartTime() {
        // Reading under the lock makes the latest write visible and keeps a 64-bit long from being
        // read half-written.
        long l;
        Object object = this.startTimeLock;
        synchronized (object) {
            l = this.startTime;
        }
        return l;
    }

    public final synchronized long getEndTime() {
        long l;
        synchronized (this.endTimeLock) {
            l = this.endTime;
        }
        return l;
    }

    public final synchronized long getLastUpdate() {
        long l;
        synchronized (this.lastUpdateLock) {
            l = this.lastUpdate;
        }
        return l;
    }

    public final void setStartTime(long l) {
        synchronized (this.startTimeLock) {
            this.startTime = l;
        }
    }

    public final void setCount(int n) {
        synchronized (this.countLock) {
            this.count = n;
        }
    }

    public final synchronized void setLastUpdate(long l) {
        synchronized (this.lastUpdateLock) {
            this.lastUpdate = l;
        }
    }

    public final synchronized void setEndTime(long l) {
        synchronized (this.endTimeLock) {
            this.endTime = l;
        }
    }

}

/*
 * Holds a fixed count and creation time plus volatile access and update times, all starting at the
 * construction time.
 */
package app.ads2;

public final class TimestampHolder {

    public final int count;
    public final long createdTime;
    public volatile long lastAccessTime;
    public volatile long lastUpdateTime;

    public TimestampHolder(int count, long time) {
        this.count = count;
        this.createdTime = time;
        this.lastAccessTime = time;
        this.lastUpdateTime = time;
    }

}

/*
 * Adds up wall-clock time from start() and reports whether the total has reached the threshold. A
 * threshold of 0 never expires.
 */
package ads.core;

public class ElapsedTimer {

    private long startTime;
    private long elapsedTime;
    private long threshold;

    public ElapsedTimer(long threshold) {
        this.threshold = threshold;
    }

    public long getThreshold() {
        return threshold;
    }

    public void setThreshold(long threshold) {
        this.threshold = threshold;
    }

    public void start() {
        startTime = System.currentTimeMillis();
        elapsedTime = 0;
    }

    public boolean isExpired() {
        // Each check adds the time since the previous check and moves the mark forward, so the
        // total sums across calls. Example: threshold 1000 with checks at 400 ms and 1100 ms gives
        // totals of 400 and then 1100, so only the second check reports expired.
        elapsedTime += (System.currentTimeMillis() - startTime);
        startTime = System.currentTimeMillis();
        return threshold != 0 && elapsedTime >= threshold;
    }

}

/*
 * Immutable record of a name, a timestamp and a duration; the constructor stores its url argument
 * as the name.
 */
package app.ads2;

final class CacheEntry {
    public final String name;
    public final long timestamp;
    public final long duration;

    public CacheEntry(String url, long timestamp, long duration) {
        this.name = url;
        this.timestamp = timestamp;
        this.duration = duration;
    }
}

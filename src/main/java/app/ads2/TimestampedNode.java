/*
 * Immutable record of a timestamp, a string key and a parent node. Following getParent from any
 * node walks a chain of earlier nodes.
 */
package app.ads2;

public final class TimestampedNode {
    private final long timestamp;
    private final String key;
    private final TimestampedNode parent;

    public TimestampedNode(long timestamp, String key, TimestampedNode parent) {
        this.timestamp = timestamp;
        this.key = key;
        this.parent = parent;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final String getKey() {
        return this.key;
    }

    public final TimestampedNode getParent() {
        return this.parent;
    }
}

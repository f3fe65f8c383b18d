/*
 * Collects timing events and report parameters for one ad flow, with events, params and the parent
 * link all guarded by one lock. Each event pairs a timestamp and key with a reference node.
 * serializeEvents turns the events into comma-separated key.delta pairs and then empties the list.
 * Params start with the flow and format, grow through appendParam, and are merged with the parent
 * recorder's params in getParams.
 */
package app.ads2;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import ads.search.AdServiceLocator;

public final class AdTimingRecorder {
    private AdTimingRecorder parent;
    private final List<TimestampedNode> events = new LinkedList();
    private final Map<String, String> params = new LinkedHashMap();
    private final Object lock = new Object();
    boolean enabled = true;

    public AdTimingRecorder(boolean enabled, String flow, String format) {
        this.enabled = enabled;
        this.params.put("action", flow);
        this.params.put("ad_format", format);
    }

    /**
     * Adds one node per key, all sharing the timestamp and reference node. It does not check
     * enabled and always returns true.
     */
    public final boolean addEvents(TimestampedNode parent, long timestamp, String... keys) {
        synchronized (this.lock) {
            for (String key : keys) {
                this.events.add(new TimestampedNode(timestamp, key, parent));
            }
        }
        return true;
    }

    public final void setParent(AdTimingRecorder parent) {
        synchronized (this.lock) {
            this.parent = parent;
        }
    }

    /**
     * Returns a keyless reference node that later events are measured from, or null when recording
     * is disabled.
     */
    public final TimestampedNode newEvent(long j) {
        if (!this.enabled) {
            return null;
        }
        return new TimestampedNode(j, null, null);
    }

    /**
     * Skips null or empty values and does nothing without a reporter. Otherwise the key's combiner
     * folds the new value into the current one, which may be null.
     */
    public final void appendParam(String str, String str2) {
        if (this.enabled && !TextUtils.isEmpty(str2)) {
            CsiSink sink = AdServiceLocator.getAdsInitializer().getCsiReporter();
            if (sink != null) {
                synchronized (this.lock) {
                    StringCombiner combiner = sink.getCombiner(str);
                    Map<String, String> map = this.params;
                    map.put(str, combiner.combine(map.get(str), str2));
                }
            }
        }
    }

    /**
     * Merges recursively up the parent chain, taking each recorder's lock from child to parent.
     * Without a reporter or a parent it returns this recorder's own live map.
     */
    final Map<String, String> getParams() {
        synchronized (this.lock) {
            CsiSink sink = AdServiceLocator.getAdsInitializer().getCsiReporter();
            if (sink != null) {
                AdTimingRecorder adTimingRecorder = this.parent;
                if (adTimingRecorder != null) {
                    return sink.merge(this.params, adTimingRecorder.getParams());
                }
            }
            return this.params;
        }
    }

    public final String serializeEvents() {
        StringBuilder sb = new StringBuilder();
        synchronized (this.lock) {
            for (TimestampedNode timestampedNode : this.events) {
                long timestamp = timestampedNode.getTimestamp();
                String key = timestampedNode.getKey();
                TimestampedNode parent2 = timestampedNode.getParent();
                // Nodes with no reference or a non-positive timestamp are left out but still
                // cleared. For example, reference 1000 and event "load" at 1250 give "load.250".
                if (parent2 != null && timestamp > 0) {
                    long timestamp2 = timestamp - parent2.getTimestamp();
                    sb.append(key);
                    sb.append('.');
                    sb.append(timestamp2);
                    sb.append(',');
                }
            }
            this.events.clear();
            if (!TextUtils.isEmpty(null)) {
                sb.append((String) null);
            } else if (sb.length() > 0) {
                // Drops the trailing comma, so "a.5,b.7," becomes "a.5,b.7".
                sb.setLength(sb.length() - 1);
            }
        }
        return sb.toString();
    }
}

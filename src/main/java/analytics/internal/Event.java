/*
 * Models a named, timestamped event with a mutable map of parameters. The constructor copies the
 * given map, so each event owns its own map. clone goes through that constructor, so the copy gets
 * a separate map but shares the parameter values. Equality and hashing cover the name, the
 * timestamp and all parameters. getParams hands out the live map, so changes made through it alter
 * both equality and hash.
 */
package analytics.internal;

import java.util.HashMap;
import java.util.Map;

public final class Event {
    /**
     * The name is the only field that can be reassigned; the timestamp is fixed at construction.
     */
    private String name;
    private final long timestamp;
    private final Map<String, Object> params;

    public Event(String name, long timestamp, Map<String, Object> params) {
        this.name = name;
        this.timestamp = timestamp;
        // Copying into a fresh HashMap keeps later changes to the caller's map away from this
        // event; a null map leaves the event with no parameters.
        this.params = new HashMap<>();
        if (params != null) {
            this.params.putAll(params);
        }
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public final Event clone() {
        // Shallow copy: the clone has its own map, but its parameter values are the same objects
        // as in the original.
        Map<String, Object> paramsCopy = new HashMap<>(this.params);
        return new Event(this.name, this.timestamp, paramsCopy);
    }

    public final Object getParam(String key) {
        // Returns null both for a missing key and for a key stored with a null value. Only the
        // constructor's map can supply a null value, because setParam removes the key instead.
        if (this.params.containsKey(key)) {
            return this.params.get(key);
        }
        return null;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final Map<String, Object> getParams() {
        return this.params;
    }

    // A null value removes the parameter.
    public final void setParam(String key, Object value) {
        if (value == null) {
            this.params.remove(key);
        } else {
            this.params.put(key, value);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        boolean result = false;
        if (obj instanceof Event) {
            Event other = (Event) obj;
            // The cheap timestamp check runs first. The name must be non-null here, because equals
            // is called on it.
            if (this.timestamp != other.timestamp) {
                return result;
            }
            if (!this.name.equals(other.name)) {
                return result;
            }
            result = this.params.equals(other.params);
        }
        return result;
    }

    @Override
    public final int hashCode() {
        int result = this.name.hashCode();
        long time = this.timestamp;
        // Folds the 64-bit timestamp into an int by XOR of its high and low halves, then mixes
        // with multipliers of 31. For example, a name hash h and timestamp 1 give (h*31 + 1)*31
        // plus the params hash.
        result = ((result * 31) + ((int) (time ^ (time >>> 32)))) * 31;
        int paramsHash = this.params.hashCode();
        return result + paramsHash;
    }

    @Override
    public final String toString() {
        String paramsString = this.params.toString();

        // String.valueOf counts a null name as the four characters of "null", which matches what
        // append writes.
        int nameLength = String.valueOf(this.name).length();
        int paramsLength = paramsString.length();
        // 55 covers the fixed text (12 + 13 + 9 + 1 = 35 characters) plus up to 20 characters for
        // a long timestamp.
        StringBuilder sb = new StringBuilder(nameLength + 55 + paramsLength);

        sb.append("Event{name='");
        sb.append(this.name);
        sb.append("', timestamp=");
        sb.append(this.timestamp);
        sb.append(", params=");
        sb.append(paramsString);
        sb.append('}');

        return sb.toString();
    }
}

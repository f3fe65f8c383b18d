/*
 * Value key whose equality uses only the timestamp and the version; the name is stored but never
 * compared.
 */
package app.ads2;

public final class CacheKey {
    final String name;
    final long timestamp;
    final int version;

    CacheKey(long timestamp, String name, int version) {
        this.timestamp = timestamp;
        this.name = name;
        this.version = version;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj == null || !(obj instanceof CacheKey))) {
            CacheKey cacheKey = (CacheKey) obj;
            if (cacheKey.timestamp == this.timestamp && cacheKey.version == this.version) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is the timestamp truncated to int, so equal keys hash alike. For example,
        // 5000000000L hashes to 705032704.
        return (int) this.timestamp;
    }
}

/*
 * Holds one cached HTTP response: body bytes, the etag validator, time fields and headers, with
 * responseHeaders starting as an empty map rather than null.
 */
package app.ads2;

import com.android.volley.Header;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class CacheRecord {
    public List<Header> allResponseHeaders;
    public byte[] data;
    public String etag;
    public long lastModified;
    public long serverDate;
    public long softTtl;
    public long ttl;
    public Map<String, String> responseHeaders = Collections.emptyMap();

    /**
     * Compares softTtl as an epoch-millisecond time, so a softTtl one second before now gives
     * true.
     */
    public final boolean isRefreshNeeded() {
        return this.softTtl < System.currentTimeMillis();
    }
}

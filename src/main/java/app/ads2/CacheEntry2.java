/*
 * Holds one cache record's metadata and moves it to and from a binary stream. readFrom and writeTo
 * share one layout: a marker int, the key, the etag, four longs (server date, last modified, ttl,
 * soft ttl) and then the headers. A change to either side must be mirrored in the other. Entries
 * come either from a stream or from a key plus a CacheRecord.
 */
package app.ads2;

import com.android.volley.Header;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class CacheEntry2 {
    /**
     * Not set by any constructor here and not part of the stream layout.
     */
    long size;
    final String key;
    final String etag;
    final long serverDate;
    final long lastModified;
    final long ttl;
    final long softTtl;
    final List<Header> headers;

    private CacheEntry2(String key, String etag, long serverDate, long lastModified, long ttl, long softTtl, List<Header> headers) {
        this.key = key;
        // An empty etag is stored as null, which pairs with writeTo writing null as "", so a null
        // etag survives a round trip.
        this.etag = "".equals(etag) ? null : etag;
        this.serverDate = serverDate;
        this.lastModified = lastModified;
        this.ttl = ttl;
        this.softTtl = softTtl;
        this.headers = headers;
    }

    CacheEntry2(String key, CacheRecord cacheEntry) {
        // The full header list is preferred because it can keep repeated names; the map form, used
        // only when that list is null, holds one value per name.
        this(key, cacheEntry.etag, cacheEntry.serverDate, cacheEntry.lastModified, cacheEntry.ttl, cacheEntry.softTtl, cacheEntry.allResponseHeaders != null ? cacheEntry.allResponseHeaders : toHeaderList(cacheEntry.responseHeaders));
    }

    private static List<Header> toHeaderList(Map<String, String> map) {
        // Sized to the map so the list never grows; header order follows the map's iteration
        // order.
        List<Header> arrayList = new ArrayList<>(map.size());
        for (Map.Entry<String, String> entry : map.entrySet()) {
            arrayList.add(new Header(entry.getKey(), entry.getValue()));
        }
        return arrayList;
    }

    // 538247942 marks the start of a stored cache entry
    static CacheEntry2 readFrom(CountingInputStream countingInputStream) throws IOException {
        // Any other leading int means the stream is not at an entry and is reported as
        // IOException. Java evaluates the arguments left to right, which matches the order writeTo
        // used.
        if (CacheStreams.readInt(countingInputStream) == 538247942) {
            return new CacheEntry2(CacheStreams.readString(countingInputStream), CacheStreams.readString(countingInputStream), CacheStreams.readLong(countingInputStream), CacheStreams.readLong(countingInputStream), CacheStreams.readLong(countingInputStream), CacheStreams.readLong(countingInputStream), CacheStreams.readHeaders(countingInputStream));
        }
        throw new IOException();
    }

    final boolean writeTo(OutputStream outputStream) {
        try {
            CacheStreams.writeInt(outputStream, 538247942);
            CacheStreams.writeString(outputStream, this.key);
            String etag = this.etag;
            if (etag == null) {
                etag = "";
            }
            CacheStreams.writeString(outputStream, etag);
            CacheStreams.writeLong(outputStream, this.serverDate);
            CacheStreams.writeLong(outputStream, this.lastModified);
            CacheStreams.writeLong(outputStream, this.ttl);
            CacheStreams.writeLong(outputStream, this.softTtl);
            List<Header> list = this.headers;
            if (list != null) {
                CacheStreams.writeInt(outputStream, list.size());
                for (Header header : list) {
                    CacheStreams.writeString(outputStream, header.getName());
                    CacheStreams.writeString(outputStream, header.getValue());
                }
            } else {
                // Null headers are written as a zero count, so the layout stays fixed.
                CacheStreams.writeInt(outputStream, 0);
            }
            // When any write fails, the error is logged and false is returned instead of throwing;
            // part of the entry may already be in the stream.
            outputStream.flush();
            return true;
        } catch (IOException e) {
            DebugLog.log(e.toString());
            return false;
        }
    }

}

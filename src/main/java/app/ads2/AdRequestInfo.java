/*
 * A mutable pair of a request URL and its header map, both held in public fields.
 */
package app.ads2;

import java.util.Map;

public final class AdRequestInfo {
    public String url;
    public Map<String, String> headers;

    public AdRequestInfo(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }
}

/*
 * Read-only two-level map from URI string to flag name to string value, used for PhenotypeFlag
 * overrides.
 */
package analytics.internal;

import android.net.Uri;

import java.util.Map;

public final class UriValueMap {
    private final Map<String, Map<String, String>> values;

    UriValueMap(Map<String, Map<String, String>> map) {
        this.values = map;
    }

    public final String getValue(Uri uri, String namespace, String path, String flagName) {
        if (uri == null) {
            return null;
        }
        String uriString = uri.toString();
        Map map = this.values.get(uriString);
        if (map == null) {
            return null;
        }
        // Values of a URI are keyed by the flag name alone.
        String name = String.valueOf(flagName);
        String key;
        if (name.length() != 0) {
            key = "".concat(name);
        } else {
            key = new String("");
        }
        return (String) map.get(key);
    }
}

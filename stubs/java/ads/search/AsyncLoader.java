// Stand-in for the search parameters of a search ad request: the
// publisher id the view is built with, and the query and string extras of the request it loads.
package ads.search;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;
import java.util.TreeMap;

import app.ads2.AdRequestParcel;
import app.ads2.VersionInfo;

final class AsyncLoader {
    private final String pubId;
    private final Map<String, String> params = new TreeMap<>();
    private String query;

    AsyncLoader(Context context, String pubId) {
        this.pubId = pubId;
    }

    void setRequest(AdRequestParcel request, VersionInfo versionInfo) {
        query = request.searchQuery;
        params.clear();
        Bundle extras = request.publisherExtras;
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String) {
                    params.put(key, (String) value);
                }
            }
        }
    }

    String getQuery() {
        return query;
    }

    String getPubId() {
        return pubId;
    }

    Map<String, String> getParams() {
        return params;
    }

    String getHost() {
        return null;
    }
}

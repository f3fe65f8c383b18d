// Stand-in for the analytics SDK's content provider flag source: a provider's key/value rows.
package analytics.internal;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

final class ResolverSources implements FlagValueSource {
    private static final Map<Uri, ResolverSources> sources = new HashMap<>();
    private final ContentResolver resolver;
    private final Uri uri;
    private Map<String, String> values;

    private ResolverSources(ContentResolver resolver, Uri uri) {
        this.resolver = resolver;
        this.uri = uri;
    }

    static synchronized ResolverSources forResolver(ContentResolver resolver, Uri uri) {
        ResolverSources source = sources.get(uri);
        if (source == null) {
            source = new ResolverSources(resolver, uri);
            sources.put(uri, source);
        }
        return source;
    }

    static synchronized void reset() {
        sources.clear();
    }

    @Override
    public final synchronized Object resolve(String name) {
        if (this.values == null) {
            Map<String, String> read = new HashMap<>();
            Cursor cursor = this.resolver.query(this.uri, null, null, null, null);
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        read.put(cursor.getString(0), cursor.getString(1));
                    }
                } finally {
                    cursor.close();
                }
            }
            this.values = read;
        }
        return this.values.get(name);
    }
}

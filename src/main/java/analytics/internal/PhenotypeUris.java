/*
 * Builds and caches a phenotype content URI for one fixed measurement package.
 */
package analytics.internal;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import android.net.Uri;

public final class PhenotypeUris {
    private static final ArrayMap<String, Uri> uriCache = new ArrayMap<>();

    /**
     * packageName is not used, since the key and path are fixed, so every call returns the same
     * cached Uri; synchronized guards the unsynchronized ArrayMap.
     */
    public static synchronized Uri getUri(String packageName) {
        SimpleArrayMap cacheStore = uriCache;
        Uri uri = (Uri) cacheStore.get("com.google.android.gms.measurement");
        if (uri == null) {
            String encodedPackage = String.valueOf(Uri.encode("com.google.android.gms.measurement"));
            String uriString = "content://com.google.android.gms.phenotype/".concat(encodedPackage);
            if (encodedPackage.length() == 0) {
                uriString = new String("content://com.google.android.gms.phenotype/");
            }
            uri = Uri.parse(uriString);
            cacheStore.put("com.google.android.gms.measurement", uri);
        }
        return uri;
    }
}

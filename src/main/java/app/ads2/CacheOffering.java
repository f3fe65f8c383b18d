/*
 * Represents a cache entry described by a gcache URI and parcels it through SafeParcelWriter.
 * fromUrl and fromUri parse the URI into host, namespace, id, target url, expiration, read-only
 * flag and tag bundle, and return null for anything they reject. The constructor fills missing
 * strings and tags with empty values. writeToParcel writes every field under a fixed id.
 */
package app.ads2;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import ads.search.AdServiceLocator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class CacheOffering extends AbstractSafeParcelable {

    public static final Parcelable.Creator<CacheOffering> CREATOR = new BundleDataCreator();

    public final String url;
    private final long expiration;
    private final String host;
    private final String namespace;
    private final String id;
    private final Bundle tags;

    public final boolean readOnly;

    /**
     * Public and mutable; fromUri always starts it at 0.
     */
    public long lastUpdated;

    /**
     * Host, namespace and id become empty strings and tags an empty Bundle when null, but url may
     * stay null.
     */
    CacheOffering(String str, long j, String str2, String str3, String str4, Bundle bundle, boolean z, long j2) {
        url = str;
        expiration = j;
        if (str2 == null) {
            str2 = "";
        }
        host = str2;
        if (str3 == null) {
            str3 = "";
        }
        namespace = str3;
        if (str4 == null) {
            str4 = "";
        }
        id = str4;
        if (bundle == null) {
            bundle = new Bundle();
        }
        tags = bundle;
        readOnly = z;
        lastUpdated = j2;
    }

    public static CacheOffering fromUrl(String url) {
        return fromUri(Uri.parse(url));
    }

    public static CacheOffering fromUri(Uri uri) {
        try {
            // A missing scheme compares as not equal here, so input without a scheme returns null
            // rather than throwing.
            if (!"gcache".equals(uri.getScheme())) {
                return null;
            }
            List pathSegments = uri.getPathSegments();
            // The path must be exactly namespace then id. Segments ns and item give namespace ns
            // and id item, while one or three segments are logged with their count and rejected.
            if (pathSegments.size() != 2) {
                int size = pathSegments.size();
                StringBuilder sb = new StringBuilder(62);
                sb.append("Expected 2 path parts for namespace and id, found :");
                sb.append(size);
                AdLog.info(sb.toString());
                return null;
            }
            String namespace = (String) pathSegments.get(0);
            String id = (String) pathSegments.get(1);
            String host = uri.getHost();
            String url = uri.getQueryParameter("url");
            // Only the exact value 1 sets read-only; a value such as true leaves it false.
            boolean readOnly = "1".equals(uri.getQueryParameter("read_only"));
            String expirationParam = uri.getQueryParameter("expiration");
            long expiration = 0;
            // An absent expiration stays 0; a non-numeric one throws NumberFormatException and the
            // whole parse returns null.
            if (expirationParam != null) {
                expiration = Long.parseLong(expirationParam);
            }
            Bundle bundle = new Bundle();
            AdServiceLocator.getScreenState();
            for (String name : uri.getQueryParameterNames()) {
                // Each tag-prefixed parameter is stored without its four-character prefix, so
                // tag.k=v becomes key k with value v; other parameters are ignored.
                if (name.startsWith("tag.")) {
                    bundle.putString(name.substring(4), uri.getQueryParameter(name));
                }
            }
            return new CacheOffering(url, expiration, host, namespace, id, bundle, readOnly, 0);
        } catch (NullPointerException | NumberFormatException e) {
            AdLog.warn("Unable to parse Uri into cache offering.", e);
            return null;
        }
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // Each value is tagged with its field id, 2 through 9. Because the writeNull flag is
        // false, a null url is omitted rather than written as null.
        SafeParcelWriter.writeString(parcel, 2, url, false);
        SafeParcelWriter.writeLong(parcel, 3, expiration);
        SafeParcelWriter.writeString(parcel, 4, host, false);
        SafeParcelWriter.writeString(parcel, 5, namespace, false);
        SafeParcelWriter.writeString(parcel, 6, id, false);
        SafeParcelWriter.writeBundle(parcel, 7, tags, false);
        SafeParcelWriter.writeBoolean(parcel, 8, readOnly);
        SafeParcelWriter.writeLong(parcel, 9, lastUpdated);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}

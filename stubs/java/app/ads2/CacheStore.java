// Stand-in for the ad SDK's client of Play services' ad URL cache: what
// UrlCacheManager loads a cached answer from and removes a pool entry from.
package app.ads2;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.InputStream;

public interface CacheStore {
    ListenableFuture<InputStream> load(AdResponseParcel request);

    ListenableFuture<InputStream> removeEntry(String poolKey);
}

package app.ads2;

// Stand-in for the ad SDK's HTTP cache header parser: the cache entry a response's headers allow; this stand-in keeps no response in a cache, so there is none.
final class HeaderParser {
    private HeaderParser() {
    }

    static CacheRecord parseCacheHeaders(HttpAssetsResponse response) {
        return null;
    }
}

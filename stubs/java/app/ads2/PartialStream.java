package app.ads2;

// Stand-in for the ad SDK's partial-file precache stream: ChunkSourceFactory picks it by the number of active players; it caches nothing and reports each URL as not preloaded.
final class PartialStream extends EventBridge {
    PartialStream(AppContext host, AdConfigSettings settings) {
        super(host);
    }

    @Override
    public boolean preload(String url) {
        reportResult(url, null, "notSupported", null);
        return false;
    }

    @Override
    public void abort() {
    }
}

package app.ads2;

// Stand-in for the ad SDK's direct precache stream: ChunkSourceFactory picks it by the number of active players; it caches nothing and reports each URL as not preloaded.
final class DirectStream extends EventBridge {
    DirectStream(AppContext host) {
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

package app.ads2;

// Stand-in for the ad SDK's precache stream factory interface: what ChunkSourceFactory implements.
public interface StreamSourceFactory {
    EventBridge createStream(AppContext host, int streamType, String url, AdConfigSettings settings);
}

package app.ads2;

// Stand-in for the ad SDK's precache stream factory interface (not in the first commit): what ChunkSourceFactory implements.
public interface StreamSourceFactory {
    EventBridge createStream(AppContext host, int streamType, String url, AdConfigSettings settings);
}

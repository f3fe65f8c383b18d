// Stand-in for the ad SDK's video player settings: what ExoPlayerAdapter reads to build its media sources.
package app.ads2;

public final class PlayerOptions {
    public final int cacheSize;
    public final boolean detachListener;
    public final int timeoutMs;
    public final int bufferSize;
    public final int sourceFlags;
    public final int tag;

    public PlayerOptions(int cacheSize, boolean detachListener, int timeoutMs, int bufferSize, int sourceFlags, int tag) {
        this.cacheSize = cacheSize;
        this.detachListener = detachListener;
        this.timeoutMs = timeoutMs;
        this.bufferSize = bufferSize;
        this.sourceFlags = sourceFlags;
        this.tag = tag;
    }
}

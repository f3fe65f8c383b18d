package app.ads2;

// Stand-in for the ad SDK's video precache settings: the player limits ChunkSourceFactory reads.
public final class AdConfigSettings {
    public final int maxPartialPlayers;
    public final int maxChunkedPlayers;

    public AdConfigSettings(int maxPartialPlayers, int maxChunkedPlayers) {
        this.maxPartialPlayers = maxPartialPlayers;
        this.maxChunkedPlayers = maxChunkedPlayers;
    }
}

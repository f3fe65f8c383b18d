/*
 * Picks a stream type for playback. A positive i uses the number of active players to choose
 * partial, chunked or direct streaming; otherwise the whole file is cached.
 */
package app.ads2;

public final class ChunkSourceFactory implements StreamSourceFactory {
    @Override
    public final EventBridge createStream(AppContext appContext, int i, String str, AdConfigSettings adConfigSettings) {
        if (i > 0) {
            int activeCount = ExoPlayerAdapter.getActiveCount();
            // With limits 2 and 4, 3 active players gives ChunkedStream.
            return activeCount < adConfigSettings.maxPartialPlayers ? new PartialStream(appContext, adConfigSettings) : activeCount < adConfigSettings.maxChunkedPlayers ? new ChunkedStream(appContext, adConfigSettings) : new DirectStream(appContext);
        }
        return new FullFileStreamCache(appContext);
    }
}

/*
 * Abstract base for objects that build a CreatedAd, with a shared check of playback state.
 */
package app.ads2;

import android.content.Context;

public abstract class AdCreator {
    public abstract CreatedAd createAd(Context context, AppContext appContext, int i, boolean z, AdTimingRecorder adTimingRecorder, AdConfigSettings adConfigSettings);

    /**
     * Reads whether the playback state held by the AppContext is playing.
     */
    protected static boolean isPlaying(AppContext appContext) {
        return appContext.getPlaybackState().isPlaying();
    }
}

/*
 * Media clock that follows a renderer's own clock while that renderer can drive playback, and
 * otherwise falls back to a standalone clock. Callers report when renderers are enabled and
 * disabled, so at most one renderer clock is tracked. Syncing copies the renderer's position and
 * playback parameters into the standalone clock, so a switch back continues from the same point.
 * The listener is told whenever the effective playback parameters change.
 */
package media.player;

import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.util.MediaClock;
import com.google.android.exoplayer2.util.StandaloneMediaClock;

final class RendererClockAdapter implements MediaClock {

    public interface PlaybackParametersListener {
        void onPlaybackParametersChanged(PlaybackParameters playbackParameters);
    }

    /**
     * Receives parameter changes from setPlaybackParameters and from syncClocks.
     */
    private final PlaybackParametersListener listener;
    private final StandaloneMediaClock standaloneClock;

    /**
     * Renderer that owns rendererClock; the two fields are set and cleared together.
     */
    private Renderer currentRenderer;
    private MediaClock rendererClock;

    public RendererClockAdapter(PlaybackParametersListener listener, Clock clock) {
        this.listener = listener;
        standaloneClock = new StandaloneMediaClock(clock);
    }

    /**
     * Only starts the standalone clock; it neither clears the position nor drops the renderer
     * clock.
     */
    public void reset() {
        standaloneClock.start();
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        if (rendererClock != null) {
            rendererClock.setPlaybackParameters(playbackParameters);
            // The renderer clock may adjust the requested parameters, so its actual values are
            // what the standalone clock and the listener receive.
            playbackParameters = rendererClock.getPlaybackParameters();
        }
        standaloneClock.setPlaybackParameters(playbackParameters);
        listener.onPlaybackParametersChanged(playbackParameters);
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return rendererClock != null
                ? rendererClock.getPlaybackParameters()
                : standaloneClock.getPlaybackParameters();
    }

    public void resetPosition(long positionUs) {
        standaloneClock.resetPosition(positionUs);
    }

    public void stopStandaloneClock() {
        standaloneClock.stop();
    }

    public void onRendererEnabled(Renderer renderer) throws PlaybackException {
        MediaClock mediaClock = renderer.getMediaClock();
        // Re-enabling the renderer that already owns the clock does nothing, and renderers without
        // a clock are ignored.
        if (mediaClock != null && mediaClock != rendererClock) {
            if (rendererClock != null) {
                // Enabling a second renderer clock while one is tracked raises a type 2
                // PlaybackException.
                throw PlaybackException.createUnexpectedError(new IllegalStateException("Multiple renderer media clocks enabled."));
            }
            rendererClock = mediaClock;
            currentRenderer = renderer;
            // Carries the current parameters over to the new clock before syncing its position
            // back into the standalone clock.
            rendererClock.setPlaybackParameters(standaloneClock.getPlaybackParameters());
            syncClocks();
        }
    }

    public void onRendererDisabled(Renderer renderer) {
        // Disabling any other renderer leaves the tracked clock in place.
        if (renderer == currentRenderer) {
            rendererClock = null;
            currentRenderer = null;
        }
    }

    /**
     * Advances the standalone clock to match the renderer clock while the renderer clock is in
     * use, so a later fallback does not jump.
     */
    public long syncAndGetPosition() {
        if (isUsingRendererClock()) {
            syncClocks();
            return rendererClock.getPositionUs();
        } else {
            return standaloneClock.getPositionUs();
        }
    }

    @Override
    public long getPositionUs() {
        return isUsingRendererClock()
                ? rendererClock.getPositionUs()
                : standaloneClock.getPositionUs();
    }

    private void syncClocks() {
        long rendererClockPositionUs = rendererClock.getPositionUs();
        standaloneClock.resetPosition(rendererClockPositionUs);
        PlaybackParameters rendererClockPlaybackParameters = rendererClock.getPlaybackParameters();
        if (!rendererClockPlaybackParameters.equals(standaloneClock.getPlaybackParameters())) {
            standaloneClock.setPlaybackParameters(rendererClockPlaybackParameters);
            listener.onPlaybackParametersChanged(rendererClockPlaybackParameters);
        }
    }

    private boolean isUsingRendererClock() {
        // Falls back to the standalone clock once the renderer has ended, or has read its stream
        // to the end and is not ready.
        return currentRenderer != null
                && !currentRenderer.isEnded()
                && (currentRenderer.isReady() || !currentRenderer.hasReadStreamToEnd());
    }
}

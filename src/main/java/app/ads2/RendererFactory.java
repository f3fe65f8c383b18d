/*
 * Static factory that builds an ExoPlayerImpl from renderers, a track selector and load control.
 */
package app.ads2;

public final class RendererFactory {
    public static ExoPlayer newInstance(Renderer[] rendererArr, TrackSelector trackSelector, PeriodHandle loadControl) {
        return new ExoPlayerImpl(rendererArr, trackSelector, loadControl);
    }
}

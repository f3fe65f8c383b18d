// Stand-in for the ad SDK's media player copy's mapping track selector base (not in the first
// commit): what TrackSelector implements, one selection per renderer from the groups mapped to it. What the player
// tells it of the active selection and of disabled renderers is read by nothing in the first commit.
package app.ads2;

public abstract class BaseTrackSelector {
    protected abstract TrackSelection[] selectTracks(ProtoMessage[] rendererCapabilities, TrackGroupArray[] rendererTrackGroups, int[][][] rendererFormatSupports);

    public final void setSelectionInfo(Object info) {
    }

    public final void setRendererEnabled(int rendererIndex, boolean enabled) {
    }
}

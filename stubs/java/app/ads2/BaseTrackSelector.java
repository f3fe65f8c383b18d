// Stand-in for the ad SDK's media player copy's mapping track selector base (not in the first
// commit): what TrackSelector implements, one selection per renderer from the groups mapped to it.
package app.ads2;

public abstract class BaseTrackSelector {
    protected abstract TrackSelection[] selectTracks(ProtoMessage[] rendererCapabilities, TrackGroupArray[] rendererTrackGroups, int[][][] rendererFormatSupports);
}

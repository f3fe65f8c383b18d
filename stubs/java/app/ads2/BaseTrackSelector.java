// Stand-in for the ad SDK's media player copy's mapping track selector base (not in the first
// commit): what TrackSelector implements, one selection per renderer from the groups mapped to it.
package app.ads2;

import android.util.SparseBooleanArray;

public abstract class BaseTrackSelector {
    private final SparseBooleanArray disabledRenderers = new SparseBooleanArray();
    private Object selectionInfo;

    protected abstract TrackSelection[] selectTracks(ProtoMessage[] rendererCapabilities, TrackGroupArray[] rendererTrackGroups, int[][][] rendererFormatSupports);

    // The player hands back the info of the selection it made active (null once the tracks are reset).
    public final void setSelectionInfo(Object info) {
        this.selectionInfo = info;
    }

    public final void setRendererEnabled(int rendererIndex, boolean enabled) {
        this.disabledRenderers.put(rendererIndex, !enabled);
    }
}

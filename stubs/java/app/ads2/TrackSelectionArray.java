// Stand-in for the ad SDK's media player copy's track selections: one track
// selection per renderer (null where a renderer plays nothing), as the player hands them to its
// listeners and load control.
package app.ads2;

public final class TrackSelectionArray {
    public final int length;
    private final TrackSelection[] selections;

    public TrackSelectionArray(TrackSelection... selections) {
        this.selections = selections;
        this.length = selections.length;
    }

    public TrackSelection get(int index) {
        return this.selections[index];
    }
}

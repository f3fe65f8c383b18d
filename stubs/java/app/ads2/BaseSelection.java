package app.ads2;

// Stand-in for the ad SDK's media player copy's base track selection (not in the first commit): the track group and the selected tracks.
public abstract class BaseSelection {
    protected final TrackGroup group;
    protected final int[] tracks;

    public BaseSelection(TrackGroup group, int... tracks) {
        this.group = group;
        this.tracks = tracks;
    }
}

package app.ads2;

// Stand-in for the ad SDK's media player copy's base track selection: the track group and the selected tracks.
public abstract class BaseSelection implements TrackSelection {
    protected final TrackGroup group;
    protected final int[] tracks;

    public BaseSelection(TrackGroup group, int... tracks) {
        this.group = group;
        this.tracks = tracks;
    }

    @Override
    public final TrackGroup getTrackGroup() {
        return this.group;
    }

    @Override
    public final int length() {
        return this.tracks.length;
    }

    @Override
    public final int getIndexInTrackGroup(int index) {
        return this.tracks[index];
    }
}

// Stand-in for the ad SDK's ExoPlayer copy's array of track groups: the
// TrackGroups of a media period, read by index or looked up.
package app.ads2;

public final class TrackGroupArray {
    public static final TrackGroupArray EMPTY = new TrackGroupArray();

    public final int length;
    private final TrackGroup[] trackGroups;

    public TrackGroupArray(TrackGroup... trackGroups) {
        this.trackGroups = trackGroups;
        this.length = trackGroups.length;
    }

    public TrackGroup get(int index) {
        return this.trackGroups[index];
    }

    /**
     * The index of this very group, or -1 when it is not in this array.
     */
    public int indexOf(TrackGroup group) {
        for (int i = 0; i < this.length; i++) {
            if (this.trackGroups[i] == group) {
                return i;
            }
        }
        return -1;
    }
}

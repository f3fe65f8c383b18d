// Stand-in for the ad SDK's media player copy's track selection: the
// group a renderer plays from and the selected tracks in it, as ExtractorMediaPeriod reads them.
package app.ads2;

public interface TrackSelection {
    TrackGroup getTrackGroup();

    int length();

    int getIndexInTrackGroup(int index);
}

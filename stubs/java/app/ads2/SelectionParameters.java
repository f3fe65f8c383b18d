// Stand-in for the ad SDK's media player copy's track selection parameters (not in the first
// commit): the limits TrackSelector reads, at their unconstrained defaults.
package app.ads2;

public final class SelectionParameters {
    public final int maxVideoWidth = Integer.MAX_VALUE;
    public final int maxVideoHeight = Integer.MAX_VALUE;
    public final int maxVideoBitrate = Integer.MAX_VALUE;
    public final int viewportWidth = Integer.MAX_VALUE;
    public final int viewportHeight = Integer.MAX_VALUE;
    public final boolean viewportOrientationMayChange = true;
    public final boolean allowUnselected = true;
    public final boolean allowAdaptive = true;
}

package app.ads2;

// Stand-in for the ad SDK's media format holder: the slot a sample
// queue's reader fills with the current track format.
public final class FormatHolder {
    public MediaTrackFormat format;
}

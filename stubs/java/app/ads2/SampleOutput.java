package app.ads2;

// Stand-in for the ad SDK's sample output of a track: told the track's
// format.
interface SampleOutput {
    void setFormat(MediaTrackFormat format);
}

package app.ads2;

// Stand-in for the ad SDK's default sample values of an MP4 track (not in the first commit); no
// member of it is read in the first commit.
final class SampleDefaults {
}

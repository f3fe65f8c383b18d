package app.ads2;

// Stand-in for the ad SDK's default sample values of an MP4 track; no
// member of it is read in the first commit.
final class SampleDefaults {
}

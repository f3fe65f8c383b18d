package app.ads2;

// Stand-in for the ad SDK's media period (not in the first commit): what a media source creates for
// one period and takes back on release.
public interface PlayerEvent {
}

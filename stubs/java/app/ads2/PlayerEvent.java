package app.ads2;

// Stand-in for the ad SDK's media period: what a media source creates for
// one period and takes back on release.
public interface PlayerEvent {
}

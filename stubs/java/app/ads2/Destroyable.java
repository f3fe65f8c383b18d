package app.ads2;

// Stand-in for the ad SDK's destroy listener (not in the first commit): told when the ad is destroyed.
public interface Destroyable {
    void destroy();
}

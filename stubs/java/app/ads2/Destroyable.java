package app.ads2;

// Stand-in for the ad SDK's destroy listener: told when the ad is destroyed.
public interface Destroyable {
    void destroy();
}

package app.ads2;

// Stand-in for the ad SDK's shutdown callback: what ShutdownGuard tells
// on the first completed signal.
public interface ShutdownHandler {
    void shutdown();
}

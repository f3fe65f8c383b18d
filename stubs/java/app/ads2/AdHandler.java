package app.ads2;

// Stand-in for the ad SDK's signal handler: the signal service's handlers
// are kept by name.
public interface AdHandler {
}

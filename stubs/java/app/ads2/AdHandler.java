package app.ads2;

// Stand-in for the ad SDK's signal handler (not in the first commit): the signal service's handlers
// are kept by name.
public interface AdHandler {
}

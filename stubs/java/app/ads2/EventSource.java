package app.ads2;

// Stand-in for the ad SDK's listener type that ExecutorProvider7 binds to an executor.
public interface EventSource {
}

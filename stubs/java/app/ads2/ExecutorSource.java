package app.ads2;

// Stand-in for the ad SDK's listener type that ExecutorFactory2 binds to an executor.
public interface ExecutorSource {
}

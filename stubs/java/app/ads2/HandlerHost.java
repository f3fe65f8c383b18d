package app.ads2;

// Stand-in for the ad SDK's owner of HandlerExecutor (not in the first commit); HandlerExecutor does not keep it.
public interface HandlerHost {
}

package app.ads2;

// Stand-in for the ad SDK's owner of HandlerExecutor; HandlerExecutor does not keep it.
public interface HandlerHost {
}

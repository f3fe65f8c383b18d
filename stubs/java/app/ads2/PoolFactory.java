package app.ads2;

import java.util.concurrent.Callable;

// Stand-in for the ad SDK's JavaScript engine factory: what the engine
// pool calls for each engine it builds ahead.
public interface PoolFactory extends Callable<JavascriptEngineHolder> {
}

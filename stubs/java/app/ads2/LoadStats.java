// Stand-in for the ad SDK's load statistics of a request component: the
// rewarded and app open loaders record a load that failed before a component was built.
package app.ads2;

public interface LoadStats {
    void recordFailure();
}

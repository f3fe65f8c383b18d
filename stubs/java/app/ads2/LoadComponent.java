// Stand-in for the ad SDK's per-load part of a request component: what
// the rewarded and app open loaders reach through a component built only to record a failed load.
package app.ads2;

public interface LoadComponent {
    LoadStats getStats();
}

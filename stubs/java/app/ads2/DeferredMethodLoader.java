// Stand-in for the ad SDK's deferred method loader: what TaskRunner runs
// to load a method later.
package app.ads2;

interface DeferredMethodLoader {
    void loadMethod();
}

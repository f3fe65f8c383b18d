// Stand-in for the ad SDK's DRM session manager type: the renderers take
// one and are always handed null; no member is called.
package app.ads2;

public interface DrmSessionManager<T> {
}

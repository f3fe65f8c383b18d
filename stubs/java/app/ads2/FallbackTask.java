// Stand-in for the load parameter the ad SDK's app open ad manager hands its loader (not in the first
// commit): an EmptyHolder15 made for the manager; the loader reads nothing from it.
package app.ads2;

final class FallbackTask extends EmptyHolder15 {
    FallbackTask(BannerAdManager manager) {
    }
}

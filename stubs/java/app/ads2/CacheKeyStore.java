package app.ads2;

// Stand-in for the ad SDK's cache key store: ComparatorByOffset is built with it and does not keep it.
final class CacheKeyStore {
}

package app.ads2;

// Stand-in for the ad SDK's cache key store (not in the first commit): ComparatorByOffset is built with it and does not keep it.
final class CacheKeyStore {
}

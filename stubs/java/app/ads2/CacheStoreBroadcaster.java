// Stand-in for the part of an ad component that AdServicesComponents.getCacheStore returns (not in the
// first commit): nothing implements the component and no member of it is read.
package app.ads2;

public final class CacheStoreBroadcaster {
}

// Stand-in for the ad SDK's holder of the adapter registry:
// AdapterRegistryWrapperProvider builds it; no member of it is read.
package app.ads2;

final class AdapterRegistryWrapper {
    AdapterRegistryWrapper(AdapterRegistry adapterRegistry) {
    }
}

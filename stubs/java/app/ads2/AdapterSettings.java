package app.ads2;

// Stand-in for the ad SDK's adapter settings: the value DependencyFactory hands to AdapterCoordinator; no member of it is read.
final class AdapterSettings {
}

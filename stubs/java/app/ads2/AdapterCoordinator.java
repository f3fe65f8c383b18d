package app.ads2;

// Stand-in for the ad SDK's adapter coordinator: DependencyFactory builds it from the URL matcher, the adapter registry and the adapter settings; nothing reads it yet.
final class AdapterCoordinator {
    final UrlMatcher urlMatcher;
    final AdapterRegistry adapterRegistry;
    final AdapterSettings adapterSettings;

    AdapterCoordinator(UrlMatcher urlMatcher, AdapterRegistry adapterRegistry, AdapterSettings adapterSettings) {
        this.urlMatcher = urlMatcher;
        this.adapterRegistry = adapterRegistry;
        this.adapterSettings = adapterSettings;
    }
}

/*
 * Builds AdapterCoordinator instances from three providers: URL matcher, adapter registry and
 * adapter settings. Because the constructor is private, create is the only way to obtain the
 * factory. Each get call assembles one coordinator from fresh provider reads.
 */
package app.ads2;

public final class DependencyFactory implements Provider3 {
   private final Provider2<UrlMatcher> urlMatcherProvider;
   private final Provider2<AdapterRegistry> adapterRegistryProvider;
   private final Provider2<AdapterSettings> adapterSettingsProvider;

   private DependencyFactory(Provider2<UrlMatcher> urlMatcherProvider, Provider2<AdapterRegistry> adapterRegistryProvider, Provider2<AdapterSettings> adapterSettingsProvider) {
      this.urlMatcherProvider = urlMatcherProvider;
      this.adapterRegistryProvider = adapterRegistryProvider;
      this.adapterSettingsProvider = adapterSettingsProvider;
   }

   public static DependencyFactory create(Provider2<UrlMatcher> urlMatcherProvider, Provider2<AdapterRegistry> adapterRegistryProvider, Provider2<AdapterSettings> adapterSettingsProvider) {
      return new DependencyFactory(urlMatcherProvider, adapterRegistryProvider, adapterSettingsProvider);
   }

   @Override
   public Object get() {
      UrlMatcher urlMatcher = this.urlMatcherProvider.get();
      AdapterRegistry adapterRegistry = this.adapterRegistryProvider.get();
      AdapterSettings adapterSettings = this.adapterSettingsProvider.get();
      return new AdapterCoordinator(urlMatcher, adapterRegistry, adapterSettings);
   }
}

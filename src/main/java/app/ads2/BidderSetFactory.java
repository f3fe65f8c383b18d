/*
 * Assembles the set of signal sources that a ProducerCollector<JSONObject> runs on the given
 * executor. Three sources are always included. Each of the seven optional ones is added only when
 * its boolean flag in GlobalServices storage is true, and the location source is also wrapped in a
 * TimeoutProvider bounded by a configured millisecond limit. get() resolves the plain providers
 * first, then hands the lazily resolved ones to provideBiddersFor, so an optional source is only
 * created when its flag admits it. Flags are read on every call, so each collector reflects the
 * flag values at the moment it is built.
 */
package app.ads2;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

public final class BidderSetFactory implements Provider3<ProducerCollector<JSONObject>> {
   private final Provider2<AsyncStringFetcher> stringFetcherProvider;
   private final Provider2<Object> sdkEnvironmentProvider;
   private final Provider2<SignalFetcher> signalFetcherProvider;
   private final Provider2<SignalSetFactory> signalSetFactoryProvider;
   /**
    * These ValueProvider2 fields are passed on unresolved, unlike the Provider2 fields that get()
    * resolves each time.
    */
   private final ValueProvider2<AdIdBundleProvider> adIdBundleProviderProvider;
   private final ValueProvider2<IndexingSignalProvider> indexingSignalProviderProvider;
   private final ValueProvider2<AttestationTokenProvider> attestationTokenProviderProvider;
   private final ValueProvider2<CacheStateProvider> cacheStateSignalProviderProvider;
   private final ValueProvider2<AdSignalsSupplier> adSignalsSupplierProvider;
   private final ValueProvider2<LocationSignalProvider> locationSignalProviderProvider;
   private final ValueProvider2<SignalsSupplier> signalsSupplierProvider;
   private final ValueProvider2<AdInfoProvider> adInfoProviderProvider;
   private final Provider2<Executor> executorProvider;
   private final Provider2<ScheduledExecutorService> scheduledServiceProvider;

   public BidderSetFactory(
      Provider2<AsyncStringFetcher> stringFetcherProvider,
      Provider2<Object> sdkEnvironmentProvider,
      Provider2<SignalFetcher> signalFetcherProvider,
      Provider2<SignalSetFactory> signalSetFactoryProvider,
      ValueProvider2<AdIdBundleProvider> adIdBundleProviderProvider,
      ValueProvider2<IndexingSignalProvider> indexingSignalProviderProvider,
      ValueProvider2<AttestationTokenProvider> attestationTokenProviderProvider,
      ValueProvider2<CacheStateProvider> cacheStateSignalProviderProvider,
      ValueProvider2<AdSignalsSupplier> adSignalsSupplierProvider,
      ValueProvider2<LocationSignalProvider> locationSignalProviderProvider,
      ValueProvider2<SignalsSupplier> signalsSupplierProvider,
      ValueProvider2<AdInfoProvider> adInfoProviderProvider,
      Provider2<Executor> executorProvider,
      Provider2<ScheduledExecutorService> scheduledServiceProvider
   ) {
      this.stringFetcherProvider = stringFetcherProvider;
      this.sdkEnvironmentProvider = sdkEnvironmentProvider;
      this.signalFetcherProvider = signalFetcherProvider;
      this.signalSetFactoryProvider = signalSetFactoryProvider;
      this.adIdBundleProviderProvider = adIdBundleProviderProvider;
      this.indexingSignalProviderProvider = indexingSignalProviderProvider;
      this.attestationTokenProviderProvider = attestationTokenProviderProvider;
      this.cacheStateSignalProviderProvider = cacheStateSignalProviderProvider;
      this.adSignalsSupplierProvider = adSignalsSupplierProvider;
      this.locationSignalProviderProvider = locationSignalProviderProvider;
      this.signalsSupplierProvider = signalsSupplierProvider;
      this.adInfoProviderProvider = adInfoProviderProvider;
      this.executorProvider = executorProvider;
      this.scheduledServiceProvider = scheduledServiceProvider;
   }

   @Override
   public final ProducerCollector<JSONObject> get() {
      // Each call builds a new collector with a new source set; nothing is cached between calls.
      return provideBiddersFor(this.stringFetcherProvider.get(), this.sdkEnvironmentProvider.get(),
         this.signalFetcherProvider.get(), this.signalSetFactoryProvider.get(), this.adIdBundleProviderProvider,
         this.indexingSignalProviderProvider, this.attestationTokenProviderProvider, this.cacheStateSignalProviderProvider,
         this.adSignalsSupplierProvider, this.locationSignalProviderProvider, this.signalsSupplierProvider,
         this.adInfoProviderProvider, this.executorProvider.get(), this.scheduledServiceProvider.get());
   }

   public static ProducerCollector<JSONObject> provideBiddersFor(
      AsyncStringFetcher stringFetcher,
      Object sdkEnvironment,
      SignalFetcher signalFetcher,
      SignalSetFactory signalSetFactory,
      ValueProvider2<AdIdBundleProvider> adIdBundleProviderProvider,
      ValueProvider2<IndexingSignalProvider> indexingSignalProviderProvider,
      ValueProvider2<AttestationTokenProvider> attestationTokenProviderProvider,
      ValueProvider2<CacheStateProvider> cacheStateSignalProviderProvider,
      ValueProvider2<AdSignalsSupplier> adSignalsSupplierProvider,
      ValueProvider2<LocationSignalProvider> locationSignalProviderProvider,
      ValueProvider2<SignalsSupplier> signalsSupplierProvider,
      ValueProvider2<AdInfoProvider> adInfoProviderProvider,
      Executor executor,
      ScheduledExecutorService scheduledService
   ) {
      // The environment arrives as Object and is cast here, so anything that is not an
      // SdkEnvironmentProvider throws ClassCastException before any source is collected.
      SdkEnvironmentProvider sdkEnvironmentProvider = (SdkEnvironmentProvider)sdkEnvironment;
      // A HashSet keeps no insertion order and drops a source equal to one already added, so two
      // providers yielding the same instance contribute it once.
      Set signalSources = new HashSet();
      signalSources.add(sdkEnvironmentProvider);
      signalSources.add(signalFetcher);
      signalSources.add(signalSetFactory);
      // Optional sources are only added when their flag is enabled.
      if (GlobalServices.getStorage().get(AdFlags.FLAG_AD_ID).booleanValue()) {
         signalSources.add(adIdBundleProviderProvider.get());
      }

      if (GlobalServices.getStorage().get(AdFlags.FLAG_INDEXING).booleanValue()) {
         signalSources.add(indexingSignalProviderProvider.get());
      }

      if (GlobalServices.getStorage().get(AdFlags.FLAG_ATTESTATION).booleanValue()) {
         signalSources.add(attestationTokenProviderProvider.get());
      }

      if (GlobalServices.getStorage().get(AdFlags.FLAG_CACHE_STATE).booleanValue()) {
         signalSources.add(cacheStateSignalProviderProvider.get());
      }

      if (GlobalServices.getStorage().get(AdFlags.FLAG_TIMEOUT).booleanValue()) {
         // Only the location source is wrapped. The TimeoutProvider gets the TIMEOUT_MILLIS value
         // and the scheduled executor, which no other source uses. For example, with
         // TIMEOUT_MILLIS set to 500 the wrapper is built with a 500 ms limit.
         FutureSupplier locationSource = locationSignalProviderProvider.get();
         long timeoutMillis = GlobalServices.getStorage().get(AdFlags.TIMEOUT_MILLIS).longValue();
         signalSources.add(new TimeoutProvider(locationSource, timeoutMillis, scheduledService));
      }

      if (GlobalServices.getStorage().get(AdFlags.FLAG_SIGNALS).booleanValue()) {
         signalSources.add(signalsSupplierProvider.get());
      }

      if (GlobalServices.getStorage().get(AdFlags.FLAG_DECODER).booleanValue()) {
         signalSources.add(adInfoProviderProvider.get());
      }

      // The collector passes through checkNotNullWithMessage, with the injection framework's
      // standard message, before it is returned.
      return Preconditions2.checkNotNullWithMessage(
         new ProducerCollector<JSONObject>(executor, signalSources), "Cannot return null from a non-@Nullable @Provides method"
      );
   }
}

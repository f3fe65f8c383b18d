/*
 * Provider that assembles a RequestParcelBuilder from ten injected providers: on each get() it
 * resolves nine of them to current values and passes the token provider on wrapped by
 * LazyProviders.lazy instead of resolving it. Instances come only from the static create factory,
 * and every call yields a fresh builder with no state kept between calls.
 */
package app.ads2;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.google.common.util.concurrent.ListenableFuture;
import java.util.List;

public final class RequestInfoProvider implements Provider3 {
    private final Provider2<ResponseFetcher> fetcherProvider;
    private final Provider2<VersionInfo> versionProvider;
    private final Provider2<ApplicationInfo> appInfoProvider;
    private final Provider2<String> packageNameProvider;
    private final Provider2<List<String>> adUnitIdsProvider;
    private final Provider2<PackageInfo> packageInfoProvider;
    /**
     * Supplies a future rather than a value; it is the one provider not resolved inside get().
     */
    private final Provider2<ListenableFuture<String>> tokenProvider;
    private final Provider2<ConsentManager> consentProvider;
    private final Provider2<String> sessionIdProvider;
    private final Provider2<ProducerCollector<Bundle>> bundleProvider;

    /**
     * Private; create is the only entry point, taking the same ten providers in the same order.
     */
    private RequestInfoProvider(Provider2<ResponseFetcher> fetcherProvider, Provider2<VersionInfo> versionProvider,
                                Provider2<ApplicationInfo> appInfoProvider, Provider2<String> packageNameProvider,
                                Provider2<List<String>> adUnitIdsProvider, Provider2<PackageInfo> packageInfoProvider,
                                Provider2<ListenableFuture<String>> tokenProvider,
                                Provider2<ConsentManager> consentProvider,
                                Provider2<String> sessionIdProvider,
                                Provider2<ProducerCollector<Bundle>> bundleProvider) {
        this.fetcherProvider = fetcherProvider;
        this.versionProvider = versionProvider;
        this.appInfoProvider = appInfoProvider;
        this.packageNameProvider = packageNameProvider;
        this.adUnitIdsProvider = adUnitIdsProvider;
        this.packageInfoProvider = packageInfoProvider;
        this.tokenProvider = tokenProvider;
        this.consentProvider = consentProvider;
        this.sessionIdProvider = sessionIdProvider;
        this.bundleProvider = bundleProvider;
    }

    /**
     * Parameter order is fixed: packageNameProvider and sessionIdProvider are both
     * Provider2<String>, so swapping them compiles but feeds the wrong values.
     */
    public static RequestInfoProvider create(Provider2<ResponseFetcher> fetcherProvider,
                                             Provider2<VersionInfo> versionProvider,
                                             Provider2<ApplicationInfo> appInfoProvider,
                                             Provider2<String> packageNameProvider,
                                             Provider2<List<String>> adUnitIdsProvider,
                                             Provider2<PackageInfo> packageInfoProvider,
                                             Provider2<ListenableFuture<String>> tokenProvider,
                                             Provider2<ConsentManager> consentProvider,
                                             Provider2<String> sessionIdProvider,
                                             Provider2<ProducerCollector<Bundle>> bundleProvider) {
        return new RequestInfoProvider(fetcherProvider, versionProvider, appInfoProvider, packageNameProvider,
                adUnitIdsProvider, packageInfoProvider, tokenProvider, consentProvider, sessionIdProvider,
                bundleProvider);
    }

    @Override
    public final Object get() {
        // Providers are resolved in field order; an exception from any get() propagates and no
        // builder is returned.
        ResponseFetcher fetcher = this.fetcherProvider.get();
        VersionInfo versionInfo = this.versionProvider.get();
        ApplicationInfo info = this.appInfoProvider.get();
        String packageName = this.packageNameProvider.get();
        List<String> adUnitIds = this.adUnitIdsProvider.get();
        PackageInfo packageInfo = this.packageInfoProvider.get();
        // The token future is wrapped lazily rather than resolved here.
        ValueProvider2 lazyToken = LazyProviders.lazy(this.tokenProvider);
        ConsentManager consentManager = this.consentProvider.get();
        String sessionId = this.sessionIdProvider.get();
        ProducerCollector<Bundle> producerCollector = this.bundleProvider.get();
        // Argument order must match RequestParcelBuilder's constructor; packageName and sessionId
        // are both Strings, so the compiler will not catch them being swapped.
        RequestParcelBuilder builder = new RequestParcelBuilder(fetcher, versionInfo, info, packageName, adUnitIds,
                packageInfo, lazyToken, consentManager, sessionId, producerCollector);
        // A new builder every call; nothing is cached here.
        return builder;
    }
}

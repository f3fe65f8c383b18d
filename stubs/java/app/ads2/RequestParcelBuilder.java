package app.ads2;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.List;

// Stand-in for the ad SDK's request builder: collects the signals into a Bundle and builds the request parcel with the app's details and the token.
final class RequestParcelBuilder {
    private final ResponseFetcher fetcher;
    private final VersionInfo versionInfo;
    private final ApplicationInfo applicationInfo;
    private final String packageName;
    private final List<String> adUnitIds;
    private final PackageInfo packageInfo;
    private final ValueProvider2<ListenableFuture<String>> token;
    private final ConsentManager consentManager;
    private final String sessionId;
    private final ProducerCollector<Bundle> signals;

    RequestParcelBuilder(ResponseFetcher fetcher, VersionInfo versionInfo, ApplicationInfo applicationInfo, String packageName,
            List<String> adUnitIds, PackageInfo packageInfo, ValueProvider2<ListenableFuture<String>> token,
            ConsentManager consentManager, String sessionId, ProducerCollector<Bundle> signals) {
        this.fetcher = fetcher;
        this.versionInfo = versionInfo;
        this.applicationInfo = applicationInfo;
        this.packageName = packageName;
        this.adUnitIds = adUnitIds;
        this.packageInfo = packageInfo;
        this.token = token;
        this.consentManager = consentManager;
        this.sessionId = sessionId;
        this.signals = signals;
    }

    final ListenableFuture<AdResponseParcel> buildRequest() {
        ListenableFuture<Bundle> bundle = this.fetcher.createSingle(AdEventSource.SIGNALS, this.signals.produceAll(new Bundle())).toSettableFuture();
        ListenableFuture<String> tokenFuture = this.token.get();
        return Futures.whenAllSucceed(bundle, tokenFuture).call(
                () -> new AdResponseParcel(Futures.getDone(bundle), this.versionInfo, this.applicationInfo, this.packageName,
                        this.adUnitIds, this.packageInfo, Futures.getDone(tokenFuture), false, this.sessionId, null, null),
                MoreExecutors.directExecutor());
    }
}

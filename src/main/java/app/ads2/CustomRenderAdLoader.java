/*
 * Handles ad responses whose ad carries custom render content. It builds ad components around a
 * new view, hands the content to a CustomRenderedAdListener on an executor, and yields the
 * components' ad tracker. load reads the ad and its content without checks, so matches must accept
 * a response before load is called with it.
 */
package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;
import android.content.Context;
import android.view.View;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class CustomRenderAdLoader implements AdRequestFilter<AdViewAdapter> {
    private final Context context;
    private final CacheResult requester;
    private final ResponseFetcher signalsFactory;
    private final ListeningExecutorService executor;
    private final CustomRenderedAdListener viewabilityChecker;

    public CustomRenderAdLoader(Context context, CacheResult requester, ResponseFetcher signalsFactory, ListeningExecutorService executor, CustomRenderedAdListener listener) {
        this.context = context;
        this.requester = requester;
        this.signalsFactory = signalsFactory;
        this.executor = executor;
        this.viewabilityChecker = listener;
    }

    @Override
    public final boolean matches(FieldPair fieldPair, AdResponse2 response2) {
        // All three must be present, because load reads the listener, the ad and the ad's content.
        return this.viewabilityChecker != null && response2.ad != null && response2.ad.content != null;
    }

    @Override
    public final ListenableFuture<AdViewAdapter> load(FieldPair fieldPair, AdResponse2 response2) {
        // A new empty View built from context is passed as the ad view. Only the first entry of
        // adSizes is used, so an empty list throws here.
        AdViewModule viewModule = new AdViewModule(this, new View(this.context), null, DefaultViewListener.INSTANCE, response2.adSizes.get(0));
        AdComponents requestResult = requester.createComponents(new AdSettings(fieldPair, response2, null), viewModule);
        CustomNativeAdWrapper renderRequest = new CustomNativeAdWrapper(requestResult.getAppSettings(), response2.ad.format, response2.ad.content);
        // The pipeline is created for CUSTOM_RENDER_SYN, runs the listener callback on executor,
        // moves to CUSTOM_RENDER_ACK and then yields the tracker from requestResult.
        return this.signalsFactory.createPreparation(AdEventSource.CUSTOM_RENDER_SYN).submitRunnable(() -> viewabilityChecker.onCustomRenderedAdLoaded(renderRequest), executor).withValue(AdEventSource.CUSTOM_RENDER_ACK).transformAsync(Futures.immediateFuture(requestResult.getAdTracker())).toSettableFuture();
    }
}

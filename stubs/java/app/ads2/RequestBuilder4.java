// Stand-in for the ad SDK's mediation loader of one ad format: it takes an answer
// that names mediation adapters, makes the first of them that the AdapterLoader can make, has the format's
// AdLoader start that adapter's load, waits until the adapter's listener reports the outcome (ErrorCallback
// completes or fails the handle) and then has the AdLoader build the ad.
package app.ads2;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;

public final class RequestBuilder4<AdT, AdapterT, ListenerT extends IResultCallback> implements AdRequestFilter<AdT> {
    private final ListeningExecutorService executor;
    private final AdapterLoader<AdapterT, ListenerT> adapterLoader;
    private final AdLoader<AdT, AdapterT, ListenerT> adLoader;

    public RequestBuilder4(ResponseFetcher fetcher, ListeningExecutorService executor,
            AdapterLoader<AdapterT, ListenerT> adapterLoader, AdLoader<AdT, AdapterT, ListenerT> adLoader) {
        this.executor = executor;
        this.adapterLoader = adapterLoader;
        this.adLoader = adLoader;
    }

    @Override
    public final boolean matches(FieldPair request, AdResponse2 response) {
        return !response.adapters.isEmpty();
    }

    @Override
    public final ListenableFuture<AdT> load(FieldPair request, AdResponse2 response) {
        AdapterListenerHolder<AdapterT, ListenerT> holder = null;
        for (String adapterName : response.adapters) {
            try {
                holder = this.adapterLoader.loadAdapter(adapterName, response.data);
                break;
            } catch (AdapterException e) {
                AdLog.debug("Could not make mediation adapter " + adapterName);
            }
        }
        if (holder == null) {
            return Futures.immediateFailedFuture(
                    new CodedException(IntConstantsFive.ONE, 0, "Unable to instantiate mediation adapter class."));
        }
        AdapterListenerHolder<AdapterT, ListenerT> loaded = holder;
        RequestHandle<Void> handle = new RequestHandle<>();
        loaded.listener.setStatsListener(new ErrorCallback(this, handle));
        this.executor.execute(() -> {
            try {
                this.adLoader.loadAd(request, response, loaded);
            } catch (AdapterException e) {
                handle.setException(e);
            }
        });
        return com.google.android.gms.internal.ads.q0.OooOO0o(handle,
                input -> Futures.immediateFuture(this.adLoader.fetchAd(request, response, loaded)),
                this.executor);
    }
}

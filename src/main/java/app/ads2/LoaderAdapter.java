/*
 * Adapts a request filter to a different result type. Matching goes straight to the delegate.
 * Loading passes the delegate's future, the converter and the default executor to q0.OooOO0O and
 * returns that future.
 */
package app.ads2;

import com.google.common.util.concurrent.ListenableFuture;

public final class LoaderAdapter<DelegateT, AdapterT> implements AdRequestFilter<AdapterT> {
    private final AdRequestFilter<DelegateT> delegate;
    private final Transformer<DelegateT, AdapterT> converter;

    public LoaderAdapter(AdRequestFilter<DelegateT> delegate,
                         Transformer<DelegateT, AdapterT> converter) {
        this.delegate = delegate;
        this.converter = converter;
    }

    @Override
    public final boolean matches(FieldPair params, AdResponse2 response) {
        return delegate.matches(params, response);
    }

    @Override
    public final ListenableFuture<AdapterT> load(FieldPair params, AdResponse2 response) {
        return com.google.android.gms.internal.ads.q0.OooOO0O(delegate.load(params, response), converter, ThreadPools.defaultExecutor);
    }
}

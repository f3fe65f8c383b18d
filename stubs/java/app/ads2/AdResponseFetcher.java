package app.ads2;

import com.google.common.util.concurrent.ListenableFuture;

// Stand-in for the ad SDK's source of an overridden server answer: what CachedFetcher asks when the request carries a response override.
public interface AdResponseFetcher {
    ListenableFuture<FieldPair> fetchResponse();
}

package app.ads2;

import com.google.common.util.concurrent.ListenableFuture;

// Stand-in for the ad SDK's ad loader of one format: whether it takes an answer, and the ad it loads from it.
public interface AdRequestFilter<AdT> {
    boolean matches(FieldPair request, AdResponse2 response);

    ListenableFuture<AdT> load(FieldPair request, AdResponse2 response);
}

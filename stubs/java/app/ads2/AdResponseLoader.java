package app.ads2;

import com.google.common.util.concurrent.ListenableFuture;

// Stand-in for the ad SDK's server transaction handler (not in the first commit): loads the server's answer for a request; AdResponseLoaderFunction wraps it.
public interface AdResponseLoader {
    ListenableFuture<FieldPair> load(AdResponseParcel request);
}

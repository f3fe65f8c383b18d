package app.ads2;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

final class SignalCallbackAdapter implements CompletionCallback {

    private final CachedFetcher owner;

    SignalCallbackAdapter(CachedFetcher owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(@NullableDecl Object result) {
        AdResponseParcel response = (AdResponseParcel) result;
        owner.statusListener.setSuccessful(true);
    }

    @Override
    public final void onFailure(Throwable throwable) {
        owner.statusListener.setSuccessful(false);
    }
}

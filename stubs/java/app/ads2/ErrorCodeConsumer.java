package app.ads2;

// Stand-in for the ad SDK's call that hands an error code to a load callback (not in the first
// commit): what ListenerHub2 runs on its load listener when a load fails.
final class ErrorCodeConsumer implements ValueConsumer<RemoteCallback> {
    private final int errorCode;

    ErrorCodeConsumer(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public void accept(RemoteCallback callback) {
        callback.onError(errorCode);
    }
}

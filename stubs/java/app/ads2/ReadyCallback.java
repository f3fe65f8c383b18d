package app.ads2;

// Stand-in for the ad SDK's engine reference release on success: once the session is there, the engine reference is released, as ContentRunnable does on failure.
final class ReadyCallback implements Callback4 {
    private final InitOnceTask owner;

    ReadyCallback(InitOnceTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Object session) {
        this.owner.owner.execute();
    }
}

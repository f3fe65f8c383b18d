package app.ads2;

/** Callback that passes a new JS engine session to the {@link InitOnceTask}. */
final class SessionCallback implements Callback4 {
    private final InitOnceTask initTask;

    SessionCallback(EngineHandle ctx, InitOnceTask init) {
        this.initTask = init;
    }

    @Override
    public final void onResult(Object msg) {
        // Throws ClassCastException if the result is not an IAdWebView.
        IAdWebView obj = (IAdWebView) msg;
        AdsLogger.verbose("Getting a new session for JS Engine.");
        // Each result starts a fresh session on the init task.
        initTask.resolve(obj.getWebViewClient());
    }
}

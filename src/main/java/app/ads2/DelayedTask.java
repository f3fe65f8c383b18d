package app.ads2;

final class DelayedTask implements Callback3 {
    private final WebViewLoader2 task;
    private final EngineHandle session;
    private final IAdWebView config;

    DelayedTask(WebViewLoader2 webViewLoader2, EngineHandle engineHandle, IAdWebView iAdWebView) {
        this.task = webViewLoader2;
        this.session = engineHandle;
        this.config = iAdWebView;
    }

    @Override
    public final void onComplete() {
        WebViewLoader2 webViewLoader2 = this.task;
        EngineHandle engineHandle = this.session;
        IAdWebView iAdWebView = this.config;
        // The load check is posted to the main handler after RETRY_DELAY_MS instead of running
        // inline, so onComplete returns before it runs.
        ScreenState.mainHandler.postDelayed(() -> webViewLoader2.rejectIfNotLoaded(engineHandle, iAdWebView), AdTimeouts.RETRY_DELAY_MS);
    }
}

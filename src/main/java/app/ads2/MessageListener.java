/*
 * Callback that receives an IAdWebView as an untyped result. It queues a DestroyViewTask for that
 * view on the background executor, so the task runs off the calling thread.
 */
package app.ads2;

final class MessageListener implements Callback4 {
    final EngineHandle owner;

    MessageListener(EngineHandle engineHandle) {
        this.owner = engineHandle;
    }

    @Override
    public final void onResult(Object event) {
        // Any event that is not an IAdWebView throws ClassCastException here.
        IAdWebView webView = (IAdWebView) event;
        ThreadPools.backgroundExecutor.execute(new DestroyViewTask(this, webView));
    }
}

package app.ads2;

// Stand-in for the ad SDK's engine-ready step of a JavaScript call: once the engine session is there, the action's call is sent on it.
final class JavascriptInvokeCallback<I, O> implements Callback4<Object> {
    private final JavascriptAction<I, O> action;
    private final InitOnceTask task;
    private final I data;
    private final RequestHandle<O> result;

    JavascriptInvokeCallback(JavascriptAction<I, O> action, InitOnceTask task, I data, RequestHandle<O> result) {
        this.action = action;
        this.task = task;
        this.data = data;
        this.result = result;
    }

    @Override
    public final void onResult(Object channel) {
        this.action.invokeJavascript(this.task, (EventChannel) channel, this.data, this.result);
    }
}

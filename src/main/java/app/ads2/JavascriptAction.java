/*
 * Calls a named JavaScript function in a loaded engine and exposes the parsed reply as a future.
 * transform asks the WebViewLoader2 for an engine and attaches success and failure callbacks. On
 * success, invokeJavascript registers a response handler under a fresh random UUID, then sends the
 * function a JSON object holding that id and the converted input.
 */
package app.ads2;

import com.google.common.util.concurrent.ListenableFuture;
import ads.search.AdServiceLocator;

import org.json.JSONObject;

public final class JavascriptAction<I, O> implements AsyncFunction<I, O> {
    private final JsonConverter<I> converter;
    final JsonParser<O> parser;
    private final String functionName;
    private final WebViewLoader2 webViewLoader;

    JavascriptAction(WebViewLoader2 loader, String functionName, JsonConverter<I> converter, JsonParser<O> parser) {
        this.webViewLoader = loader;
        this.functionName = functionName;
        this.converter = converter;
        this.parser = parser;
    }

    final void invokeJavascript(InitOnceTask task, EventChannel channel, I data, RequestHandle<O> result) {
        try {
            AdServiceLocator.getScreenState();
            String randomUuid = ScreenState.randomUuid();
            // The handler is registered before the message is sent, so a reply that arrives at
            // once still finds it.
            GmsgHandlers.HANDLER_H.addHandler(randomUuid, new AdResponseHandler(this, task, result));
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", randomUuid);
            jsonObject.put("args", this.converter.toJson(data));
            channel.onJsonMessage(this.functionName, jsonObject);
        } catch (Exception simpleWebViewException) {
            try {
                result.setException(simpleWebViewException);
                AdLog.error("Unable to invokeJavascript", simpleWebViewException);
            } finally {
                task.start();
            }
        }
    }

    @Override
    public final ListenableFuture<O> transform(I data) {
        RequestHandle<O> result = new RequestHandle<>();
        InitOnceTask simpleWebViewProvider = this.webViewLoader.getEngine(null);
        simpleWebViewProvider.addCallbacks(new JavascriptInvokeCallback(this, simpleWebViewProvider, data, result), new JsEngineFailureTask(this, result, simpleWebViewProvider));
        return result;
    }

    @Override
    public final ListenableFuture<O> intercept(I data) {
        return transform(data);
    }
}

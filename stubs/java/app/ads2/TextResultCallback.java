package app.ads2;

import android.webkit.ValueCallback;

// Stand-in for the ad SDK's receiver of a page's text: hands the script's result to the content fetch task with what JsTextExtractor holds.
final class TextResultCallback implements ValueCallback<String> {
    private final JsTextExtractor owner;

    TextResultCallback(JsTextExtractor owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceiveValue(String value) {
        this.owner.contentFetchTask.processWebViewContent(this.owner.contentCallback, this.owner.webView, value, this.owner.includeTitle);
    }
}

/*
 * Loads overlay HTML from an event's parameter map into the AdWebView the event came from, and
 * reports the load outcome, with the same map, to BridgeCallback.onOverlayLoaded.
 */
package app.ads2;

import android.text.TextUtils;

import java.util.Map;

final class OverlayHtmlHandler implements EventListener2 {
	private final BridgeCallback bridgeCallback;

	OverlayHtmlHandler(BridgeCallback callback) {
		this.bridgeCallback = callback;
	}

	@Override
	public final void onEvent(Object view, Map map) {
		BridgeCallback callback = this.bridgeCallback;
		AdWebView adWebView = (AdWebView) view;
		adWebView.getWebViewClient().setLoadListener(loaded -> callback.onOverlayLoaded(map, loaded));
		String overlayHtml = (String) map.get("overlayHtml");
		String baseUrl = (String) map.get("baseUrl");
		// TextUtils.isEmpty treats a missing baseUrl and an empty one alike, so both load without
		// a base URL.
		if (TextUtils.isEmpty(baseUrl)) {
			adWebView.loadData(overlayHtml, "text/html", "UTF-8");
		} else {
			adWebView.loadDataWithBaseURL(baseUrl, overlayHtml, "text/html", "UTF-8", null);
		}
	}
}

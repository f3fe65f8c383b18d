/*
 * On destroy, finishes the web view's ad overlay when one exists; a view without an overlay is
 * left alone.
 */
package app.ads2;

final class WebViewDestroyer implements Destroyable {
	private final AdWebView webView;

	WebViewDestroyer(AdWebView adWebView) {
		this.webView = adWebView;
	}

	@Override
	public final void destroy() {
		AdWebView adWebView = this.webView;
		if (adWebView.getOverlay() != null) {
			adWebView.getOverlay().finishAdOverlay();
		}
	}
}

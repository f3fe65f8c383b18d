/*
 * Callback that, under the loader's lock, publishes a loaded web view. Unless the handle's status
 * is -1 or 1, it sets the loader's engineState to 0, adds the view to readyEngines, resolves the
 * handle with it and records the handle as pendingEngine.
 */
package app.ads2;

import java.util.Map;

final class EngineLoadedListener implements EventListener2 {
	private final WebViewLoader2 loader;
	private final EngineHandle engineHandle;
	private final IAdWebView webView;

	EngineLoadedListener(WebViewLoader2 loader, EngineHandle engineHandle, IAdWebView adWebView) {
		this.loader = loader;
		this.engineHandle = engineHandle;
		this.webView = adWebView;
	}

	@Override
	public final void onEvent(Object obj, Map map) {
		synchronized (this.loader.lock) {
			if (this.engineHandle.getStatus() != -1 && this.engineHandle.getStatus() != 1) {
				this.loader.engineState = 0;
				this.loader.readyEngines.add(this.webView);
				this.engineHandle.resolve(this.webView);
				this.loader.pendingEngine = this.engineHandle;
				AdsLogger.verbose("Successfully loaded JS Engine.");
			}
		}
	}
}

/*
 * API 21 implementations of the helper's factories: an InterceptingWebViewClient, a
 * WebResourceResponse that carries status code, reason phrase and headers, and a CookieManager
 * lookup that yields null in the system process or when getInstance throws.
 */
package app.ads2;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebResourceResponse;

import java.io.InputStream;
import java.util.Map;

import ads.search.AdServiceLocator;

@TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
public class WebViewCompatFactory extends ModernViewHelper {

	@Override
	public final AdWebViewClient createWebViewClient(AdWebView adWebView, com.google.android.gms.internal.ads.od loader, boolean flag) {
		return new InterceptingWebViewClient(adWebView,loader,flag);
	}

	@Override
	public final WebResourceResponse createWebResourceResponse(String mimeType, String encoding, int statusCode, String reasonPhrase, Map<String, String> map, InputStream inputStream) {
		return new WebResourceResponse(mimeType, encoding, statusCode, reasonPhrase, map, inputStream);
	}

	@Override
	public final CookieManager getCookieManager(Context context) {
		if (PlatformCompat.isSystemProcess()) {
			return null;
		}
		// Any Throwable from getInstance is caught, logged locally and to the ads initializer, and
		// turned into null, so callers must handle a null CookieManager.
		try {
			return CookieManager.getInstance();
		}
		catch (Throwable ex) {
			AdLog.error("Failed to obtain CookieManager.", ex);
			AdServiceLocator.getAdsInitializer().logError(ex, "ApiLevelUtil.getCookieManager");
			return null;
		}
	}

	@Override
	public final int getDefaultVersion() {
		return android.R.style.Theme_Material_Dialog_Alert;
	}
}

/*
 * Callable that returns the cookies a CookieManager holds for the URL in the cookieUrl flag, or an
 * empty string when the manager is null.
 */
package app.ads2;

import android.webkit.CookieManager;

import java.util.concurrent.Callable;

final class CookieCallable implements Callable<String> {
    private final CookieManager cookieManager;
    
    CookieCallable(final CookieManager cookieManager) {
        this.cookieManager = cookieManager;
    }
    
    @Override
    public final String call() {
    	if (this.cookieManager == null ) {
    		return "";
    	}
        return this.cookieManager.getCookie(GlobalServices.getStorage().get(AdFlags.cookieUrl));
    }
}

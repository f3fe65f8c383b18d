/*
 * Reports login state by reading the WebView cookies for the site's root URL and checking for an
 * access-token cookie. A null parse result counts as logged out, and the result always carries a
 * signup URL.
 */
package evlera;

import android.webkit.CookieManager;

import java.util.Map;

import app.media3.LoginInfo;
import app.media3.ParamsParser;

public class EvleraLoginChecker extends ParamsParser {

    @Override
    public LoginInfo getLoginInfo() {
        String cookieStr = CookieManager.getInstance().getCookie("https://evlera.io/");
        Map<String, String> params = parseParams(cookieStr);
        boolean res = params != null && params.containsKey("we2_access_token");
        return new LoginInfo("https://account.evlera.io/en/signup", res);
    }
}

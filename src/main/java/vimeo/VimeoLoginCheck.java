/*
 * Reports whether the user is logged in by looking for a vimeo cookie in the WebView cookie store
 * for the site.
 */
package vimeo;

import android.webkit.CookieManager;

import java.util.Map;

import app.media3.LoginInfo;
import app.media3.ParamsParser;

public class VimeoLoginCheck extends ParamsParser {
    @Override
    public LoginInfo getLoginInfo() {
        CookieManager cookieManager = CookieManager.getInstance();
        String cookies = cookieManager.getCookie("https://vimeo.com");
        Map<String, String> map = parseParams(cookies);

        // Logged in only when parsing yields a map with a vimeo key; a null map counts as logged
        // out.
        boolean isLogin = map != null && map.containsKey("vimeo");
        return new LoginInfo("https://vimeo.com/log_in", isLogin);
    }
}

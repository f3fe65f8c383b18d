package app.extractor.sites;

import android.webkit.CookieManager;

import java.util.Map;

import app.media3.LoginInfo;
import app.media3.ParamsParser;

public class TwitterLoginChecker extends ParamsParser {
    /**
     * Returns a LoginInfo indicating whether the user is logged in on twitter.com,
     * judged by the presence of an `auth_token` cookie.
     */
    @Override
    public LoginInfo getLoginInfo() {
        String cookies = CookieManager.getInstance().getCookie("https://twitter.com");
        Map<String, String> cookieMap = parseParams(cookies);
        // The user counts as logged in only if the parsed cookies contain auth_token, with or
        // without a trailing equals sign. No cookies means not logged in.
        boolean isLoggedIn = cookieMap != null && (cookieMap.containsKey("auth_token") || cookieMap.containsKey("auth_token="));
        LoginInfo loginInfo = new LoginInfo("https://mobile.twitter.com/login", isLoggedIn);
        // The raw cookie string is kept for later requests.
        loginInfo.setCookie(cookies);
        return loginInfo;
    }
}

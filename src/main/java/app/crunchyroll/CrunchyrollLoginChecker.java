/*
 * Decides whether the user is signed in to Crunchyroll from the cookies the shared WebView
 * `CookieManager` holds for the site. The cookie string is parsed into a map, and the result pairs
 * the login page URL with that decision.
 */
package app.crunchyroll;

import android.webkit.CookieManager;

import java.util.Map;

import app.media3.LoginInfo;
import app.media3.ParamsParser;
import app.util2.AppUtils;

public class CrunchyrollLoginChecker extends ParamsParser
{
    @Override
    public LoginInfo getLoginInfo()
    {
        CookieManager cookieManager = CookieManager.getInstance();
        String cookie = cookieManager.getCookie("http://www.crunchyroll.com");
        Map<String, String> cookies = parseParams(cookie);
        boolean success = false;

        if (cookies != null)
        {
            String userAuth = cookies.get("ajs_user_id");

            // Login counts as successful only when `ajs_user_id` is present, passes the validity
            // check and is not the literal text "null". A missing cookie header leaves it false.
            if (!AppUtils.StringUtils.isInvalid(userAuth) && !userAuth.equals("null"))
                success = true;
        }

        LoginInfo info = new LoginInfo("https://www.crunchyroll.com/login", success);
        return info;
    }
}

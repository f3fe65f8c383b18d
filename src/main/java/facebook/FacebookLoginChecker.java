/*
 * Reports Facebook login state from the WebView cookie store. The user counts as logged in only
 * when the m.facebook.com cookies include both c_user and xs, and the mobile login page URL is
 * returned alongside that flag.
 */
package facebook;

import android.webkit.CookieManager;

import java.util.Map;

import app.media3.LoginInfo;
import app.media3.ParamsParser;

public class FacebookLoginChecker extends ParamsParser {
    @Override
    public LoginInfo getLoginInfo() {
        String loginUrl = "https://m.facebook.com/login.php";
        String cookies = CookieManager.getInstance().getCookie("https://m.facebook.com/");

        Map<String, String> map = parseParams(cookies);

        boolean loginState = (map != null) && (map.containsKey("c_user") && map.containsKey("xs"));

        return new LoginInfo(loginUrl, loginState);
    }
}

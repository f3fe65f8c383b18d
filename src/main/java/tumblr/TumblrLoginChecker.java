package tumblr;

import android.webkit.CookieManager;

import java.util.Map;

import app.media3.LoginInfo;
import app.media3.ParamsParser;

public class TumblrLoginChecker extends ParamsParser {
    @Override
    public LoginInfo getLoginInfo() {
        Map<String, String> map = parseParams(CookieManager.getInstance().getCookie("https://www.tumblr.com"));
        // Logged in only when the site cookies carry logged_in; a null map counts as logged out.
        return new LoginInfo("https://www.tumblr.com/login", map != null && map.containsKey("logged_in"));
    }
}

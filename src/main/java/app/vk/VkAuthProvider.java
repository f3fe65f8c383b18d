package app.vk;

import android.webkit.CookieManager;

import java.util.Map;

import app.media3.LoginInfo;
import app.media3.ParamsParser;

/**
 * vk requires authentication for some videos
 * login must set "remixsid" cookie
 */
public class VkAuthProvider extends ParamsParser {

    /**
     * Logged in only when the m.vk.com cookies contain remixsid; its value is not checked.
     */
    @Override
    public LoginInfo getLoginInfo() {
        String cookie = CookieManager.getInstance().getCookie("https://m.vk.com");
        Map<String, String> map = parseParams(cookie);
        return new LoginInfo("https://m.vk.com/login", map != null && map.containsKey("remixsid"));
    }
}

/*
 * Reports whether a YouTube login session exists by reading the WebView cookie store for the
 * desktop and mobile sites and looking for a usable session cookie. It returns a LoginInfo with
 * fixed logout, account-switch and channel-creation URLs plus the cookie value that was picked,
 * which stays an empty string when no candidate is seen.
 */
package extractor.youtube;

import android.webkit.CookieManager;

import java.util.Map;
import java.util.Objects;

import app.media3.LoginInfo;
import app.media3.ParamsParser;
import app.util2.AppUtils;

public class YoutubeLoginProvider extends ParamsParser {
    @Override
    public LoginInfo getLoginInfo() {
        String youtubeCookie = CookieManager.getInstance().getCookie("https://www.youtube.com");
        String mobileYoutubeCookie = CookieManager.getInstance().getCookie("https://m.youtube.com");
        boolean isLoggedIn = false;
        String cookie = "";
        // Both hosts must return cookies; if either returns null, or either string fails to parse,
        // the user is reported as logged out.
        if (mobileYoutubeCookie != null && youtubeCookie != null) {
            Map<String, String> cookies = this.parseParams(youtubeCookie);
            Map<String, String> mobileCookies = this.parseParams(mobileYoutubeCookie);
            String[] names = new String[]{"LOGIN_INFO", "SIDCC", "SSID"};
            if (cookies != null && mobileCookies != null) {
                // Names are checked in the order LOGIN_INFO, SIDCC, SSID. For each name the
                // desktop value is tried before the mobile one, and the first value that is not
                // "hello" and passes the isInvalid check ends the search.
                for(int i = 0; i < names.length; ++i) {
                    String name = names[i];
                    if (cookies.containsKey(name) && !Objects.equals(cookies.get(name), "hello")) {
                        // cookie is assigned before the validity check, so when nothing passes it
                        // keeps the last value that was examined rather than "".
                        cookie = cookies.get(name);
                        if (!AppUtils.StringUtils.isInvalid(cookie)) {
                            isLoggedIn = true;
                            break;
                        }
                    }
                    // Fall back to the mobile site's cookie when the desktop one is missing or invalid
                    if (mobileCookies.containsKey(name) && !Objects.equals(mobileCookies.get(name), "hello")) {
                        cookie = mobileCookies.get(name);
                        if (!AppUtils.StringUtils.isInvalid(cookie)) {
                            isLoggedIn = true;
                            break;
                        }
                    }
                }
            }
        }

        LoginInfo loginInfo = new LoginInfo("https://accounts.google.com/Logout?continue=https://www.youtube.com/signin?app=desktop%26persist_app=1", isLoggedIn);
        loginInfo.setSwitchUrl("https://accounts.google.com/AccountChooser?uilel=0&hl=en&service=youtube&passive=false&continue=http%3A%2F%2Fm.youtube.com%2Fsignin%3Fdisable_polymer%3Dtrue%26hl%3Den%26app%3Dm%26action_handle_signin%3Dtrue");
        loginInfo.setSwitchUrl2("https://m.youtube.com/channel_switcher?app=m&persist_app=1");
        loginInfo.setCookie(cookie);
        loginInfo.setCreateChannelUrl("https://m.youtube.com/create_channel");
        return loginInfo;
    }
}

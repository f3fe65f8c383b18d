/*
 * Reports Instagram login state from the WebView cookie store: a ds_user_id cookie counts as
 * logged in, and the login page address is returned alongside.
 */
package app.instagram;

import android.webkit.CookieManager;

import java.util.Map;

import app.media3.LoginInfo;
import app.media3.ParamsParser;

/** @noinspection unused*/
public class InstagramLoginChecker extends ParamsParser {


  @Override
  public LoginInfo getLoginInfo() {
    String cookie = CookieManager.getInstance().getCookie("https://www.instagram.com");
    Map<String, String> stringMap = parseParams(cookie);
    // A null map, such as when no cookies are parsed, counts as logged out.
    boolean isLogin = stringMap != null && stringMap.containsKey("ds_user_id");
    return new LoginInfo("https://www.instagram.com/accounts/login", isLogin);
  }
}

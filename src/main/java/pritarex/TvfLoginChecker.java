/*
 * Reports whether the site session is signed in and supplies a script for the login page. The
 * session counts as signed in only when the site's cookie string, as parsed by parseParams, has
 * both a sessionid and an auth_token key; a null parse counts as signed out.
 */
package pritarex;

import android.webkit.CookieManager;

import java.util.Map;

import app.media3.LoginInfo;
import app.media3.ParamsParser;

public class TvfLoginChecker extends ParamsParser {
    @Override
    public LoginInfo getLoginInfo() {
        String query = CookieManager.getInstance().getCookie("https://pritarex.com");
        Map<String, String> params = parseParams(query);
        boolean isSignedIn = params != null && params.containsKey("sessionid") && params.containsKey("auth_token");
        // the sign in button is the one whose ng-click is `signup()`
        String executeJs = "var array=document.getElementsByClassName(\"btn-primary\");" +
                "if(array)" +
                "for(var i=0;i<array.length;i++)" +
                "if(\"signup()\"===array[i].getAttribute(\"ng-click\")){" +
                "array[i].innerHTML=\"SIGN IN\";" +
                "var button=array[i];" +
                "}" +
                "button&&button.click();";
        return new LoginInfo("https://pritarex.com", isSignedIn, executeJs);
    }
}

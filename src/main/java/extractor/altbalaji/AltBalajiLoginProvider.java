/*
 * Reports login state for a web sign-in. A session counts as valid only when the site's stored
 * cookies include both sessionid and auth_token, and the returned LoginInfo carries the login page
 * and a script to run there.
 */
package extractor.altbalaji;

import android.webkit.CookieManager;

import java.util.Map;

import app.media3.LoginInfo;
import app.media3.ParamsParser;

public class AltBalajiLoginProvider extends ParamsParser {
    @Override
    public LoginInfo getLoginInfo() {
        Map<String, String> cookies = parseParams(CookieManager.getInstance().getCookie("https://altbalaji.com"));
        // parseParams may yield null, for example when no cookies are stored, and that case counts
        // as not logged in.
        boolean validateSession = cookies != null && cookies.containsKey("sessionid") && cookies.containsKey("auth_token");
        String loginUrl = "https://altbalaji.com";
        // Relabels the sign-up button as "SIGN IN" and clicks it
        String providerPreProcess = "var array=document.getElementsByClassName(\"btn-primary\");if(array)for(var i=0;i<array.length;i++)if(\"signup()\"===array[i].getAttribute(\"ng-click\")){array[i].innerHTML=\"SIGN IN\";var button=array[i];}button&&button.click();";
        return new LoginInfo(loginUrl, validateSession, providerPreProcess);
    }
}

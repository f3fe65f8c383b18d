/*
 * Holds login state for a site: the login URL, whether the user is logged in, optional script
 * text, a cookie and a few related URLs. It stores them to and restores them from a JSONObject.
 */
package app.media3;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginInfo {
    private String cookie;
    private String createChannelUrl;
    private String jsCode;
    private boolean loggedIn = false;
    private String loginUrl;
    private String switchUrl;
    private String switchUrl2;


    /**
     * This leaves jsCode and every URL except loginUrl as null until a setter or the JSON
     * constructor fills them.
     */
    public LoginInfo(final String loginUrl, boolean loggedIn) {
        this(loginUrl, loggedIn, null);
    }

    public LoginInfo(final String loginUrl, boolean loggedIn, final String jsCode) {
        this.loginUrl = loginUrl;
        this.loggedIn = loggedIn;
        this.jsCode = jsCode;
    }

    /**
     * The logged-in flag is stored under "isLoggedIn", not under the field name. Missing keys give
     * "" for strings and false for the flag. Because put with null drops a key, null fields
     * written by toJson come back as "" rather than null.
     */
    public LoginInfo(final JSONObject json) {
        loginUrl = json.optString("loginUrl");
        loggedIn = json.optBoolean("isLoggedIn");
        jsCode = json.optString("jsCode");
        switchUrl = json.optString("switchUrl");
        switchUrl2 = json.optString("switchUrl2");
        createChannelUrl = json.optString("createChannelUrl");
        cookie = json.optString("cookie");
    }

    public void setSwitchUrl2(String switchUrl2) {
        this.switchUrl2 = switchUrl2;
    }

    public String getCookie() {
        return cookie;
    }

    public String getJsCode() {
        return jsCode;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public String getSwitchUrl() {
        return switchUrl;
    }

    public void setCookie(final String cookie) {
        this.cookie = cookie;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setCreateChannelUrl(String createChannelUrl) {
        this.createChannelUrl = createChannelUrl;
    }

    public void setSwitchUrl(String switchUrl) {
        this.switchUrl = switchUrl;
    }

    /**
     * The keys here must stay identical to those read by the JSON constructor. Existing keys of
     * the same name in json are overwritten.
     */
    public void toJson(final JSONObject json) throws JSONException {
        json.put("loginUrl", loginUrl);
        json.put("switchUrl", switchUrl);
        json.put("createChannelUrl", createChannelUrl);
        json.put("isLoggedIn", loggedIn);
        json.put("jsCode", jsCode);
        json.put("cookie", cookie);
        json.put("switchUrl2", switchUrl2);
    }
}

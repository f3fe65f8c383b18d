/*
 * Always reports logged in, pointing at the site's home page.
 */
package viu;

import app.media3.LoginInfo;
import app.media3.ParamsParser;

public class ViuLoginCheck extends ParamsParser {
    @Override
    public LoginInfo getLoginInfo() {
        return new LoginInfo("https://www.viu.com/", true);
    }
}

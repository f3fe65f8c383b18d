/*
 * Operations a sign-in page presenter exposes to attach its host and drive navigation.
 */
package app.youtube.signin;

import app.web3.WebPageHost;

public interface SignInView {
    void attachView(WebPageHost view);

    void openUrl(String sign_in);

    void checkSignIn();

    void openExternal();

    void goBack();

    void reload();
}

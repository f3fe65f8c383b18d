/*
 * Actions the about screen can request: binding its view host, opening each external page or
 * contact, and the pause and resume hooks.
 */
package app.about.presenter;

import app.about.view.ViewHost;

public interface AboutActions {
    void openTwitter();

    void openPrivacyPolicy();

    void openSpecialThanks();

    void openLibraries();

    void attachView(ViewHost viewHost);

    void openWebsite();

    void openFacebook();

    void openInstagram();

    void openHelpTranslate();

    void openLicence();

    void onPause();

    void onResume();
}

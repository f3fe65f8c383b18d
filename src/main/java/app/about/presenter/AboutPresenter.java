/*
 * Turns about-screen clicks into navigation. Each action logs an analytics event and then starts a
 * web-view activity, an email, or an external app for an address read from string resources. Every
 * step takes its context from the host given to attachView. Before a host is attached, actions
 * either do nothing or only log, and string lookups return empty strings. onResume records a
 * screen view and onPause does nothing.
 */
package app.about.presenter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.activities.ActivityWebView;
import com.dalmera.rubbit.appinit.config.models.AppConfig;

import app.about.view.ViewHost;
import app.adapter5.ToastUtils;
import app.analytics.AnalyticsEvents;
import app.analytics.ScreenTracker;
import app.util2.AppUtils;


/**
 * this class is responsible for handling the user actions of the about screen
 */
public class AboutPresenter implements AboutActions {

    /**
     * Supplies the context for every intent, string and toast. It is null until attachView runs,
     * so every helper below checks it first.
     */
    private ViewHost boundView;

    /**
     * Records a screen view only while a host is bound. onResume calls it.
     */
    private void trackAboutScreen() {
        if (boundView != null) {
            ScreenTracker.trackScreen("Fragment About", boundView.getContext());
        }
    }

    /**
     * AppUtils adds client parameters to the url. With no host, the url is returned unchanged.
     */
    private String localizeUrl(String url) {
        if (boundView != null)
            return AppUtils.appendClientParams(boundView.getContext(), url);
        else
            return url;
    }

    /**
     * Starts the intent from the host's context. With no host bound, the intent is dropped without
     * any error.
     */
    private void startIntent(Intent intent) {
        if (boundView != null)
            boundView.getContext().startActivity(intent);
    }

    /**
     * Falls back to an empty string with no host, so callers never receive null.
     */
    private String getStringRes(int res) {
        if (boundView != null)
            return boundView.getContext().getString(res);
        else
            return "";
    }

    /**
     * AppUtils.openUrl reports success as a boolean. On false, a short toast tells the user; with
     * no host, nothing happens.
     */
    private void openPackageOrWarn(String url)
    {
        if (boundView != null) {
            if (!AppUtils.openUrl(url, boundView.getContext())) {
                ToastUtils.showShort(boundView.getContext(), (R.string.b_));
            }
        }
    }

    @Override
    public void openTwitter() {
        AnalyticsEvents.logAboutScreenAction("twitter");
        // The event is logged before any host check, so it is recorded even when nothing opens.
        openPackageOrWarn(getStringRes(R.string.t0));
    }

    @Override
    public void openPrivacyPolicy() {
        if (boundView != null) {
            Intent openPPIntent = new Intent(boundView.getContext(), ActivityWebView.class);
            AppConfig appConfig = AppConfig.getInstance();
            String privacyPolicyUrl = null;
            // Uses the built-in address when the config, its general section or its privacy
            // section is missing, or when the configured url is empty. Otherwise it uses the
            // configured url.
            if (appConfig == null ||
                    appConfig.getGeneralConfig() == null ||
                    appConfig.getGeneralConfig().getPrivacyAgreementConfig() == null ||
                    AppUtils.StringUtils.isEmpty(appConfig.getGeneralConfig().getPrivacyAgreementConfig().getContentUrl())) {
                privacyPolicyUrl = "https://www.appsite.example/privacy";
            } else {
                privacyPolicyUrl = appConfig.getGeneralConfig().getPrivacyAgreementConfig().getContentUrl();
            }
            // The web-view activity receives the address with client parameters added, plus a
            // title from resources.
            openPPIntent.putExtra("extra_url", localizeUrl(privacyPolicyUrl));
            openPPIntent.putExtra("extra_title", getStringRes(R.string.n_));
            AnalyticsEvents.logAboutScreenAction("privacy_policy");
            startIntent(openPPIntent);
        }
    }

    @Override
    public void openSpecialThanks() {
        if (boundView != null) {
            Intent intent = new Intent(boundView.getContext(), ActivityWebView.class);
            intent.putExtra("extra_url", localizeUrl("https://www.appsite.example/our-translators"));
            intent.putExtra("extra_hide_toolbar", true);
            intent.putExtra("should_handle_next_urls", false);
            AnalyticsEvents.logAboutScreenAction("special_thanks_to");
            startIntent(intent);
        }
    }

    @Override
    public void openLibraries() {
        if (boundView != null) {
            Intent intent = new Intent(boundView.getContext(), ActivityWebView.class);
            intent.putExtra("extra_url", localizeUrl("https://www.appsite.example/libraries"));
            intent.putExtra("extra_title", getStringRes(R.string.lt));
            AnalyticsEvents.logAboutScreenAction("open_source_licences");
            startIntent(intent);
        }
    }

    @Override
    public void attachView(ViewHost viewHost) {
        this.boundView = viewHost;
    }

    @Override
    public void openWebsite() {
        if (boundView != null) {
            Intent intent = new Intent(boundView.getContext(), ActivityWebView.class);
            intent.putExtra("extra_url", localizeUrl("https://www.appsite.example/about-us"));
            intent.putExtra("extra_hide_toolbar", true);
            AnalyticsEvents.logAboutScreenAction("website");
            startIntent(intent);
        }
    }

    @Override
    public void openFacebook() {
        AnalyticsEvents.logAboutScreenAction("facebook");
        try {
            if (boundView != null)
                AppUtils.openFacebookPage(boundView.getContext());
        } catch (ActivityNotFoundException e) {
            // If no activity can show the page, it falls back to openPackageOrWarn with a url from
            // string resources.
            openPackageOrWarn(getStringRes(R.string.hp));
        }
    }

    @Override
    public void openInstagram() {
        AnalyticsEvents.logAboutScreenAction("instagram");

        // The intent is limited to one external app package. If starting it throws, for example
        // because that app is not installed, the same address goes through openPackageOrWarn.
        try {
            Uri uri = Uri.parse(getStringRes(R.string.is));
            Intent likeIng = new Intent();
            likeIng.setData(uri);
            likeIng.setPackage("com.instagram.android");
            startIntent(likeIng);
        } catch (Exception apn) {
            openPackageOrWarn(getStringRes(R.string.is));
        }
    }

    @Override
    public void openHelpTranslate() {
        if (boundView != null) {
            // sendEmail gets three string resources and reports whether it could start. On false a
            // toast is shown. The event is logged either way, but only when a host is bound.
            if (!AppUtils
                    .sendEmail(boundView.getContext(), getStringRes(R.string.st),
                            getStringRes(R.string.ss),
                            getStringRes(R.string.sq))) {
                ToastUtils.showShort(boundView.getContext(), R.string.b_);
            }
            AnalyticsEvents.logAboutScreenAction("help_translate");
        }
    }

    @Override
    public void openLicence() {
        if (boundView != null) {
            Intent intent = new Intent(boundView.getContext(), ActivityWebView.class);
            intent.putExtra("extra_url", localizeUrl("https://www.appsite.example/terms"));
            intent.putExtra("extra_title", getStringRes(R.string.gk));
            AnalyticsEvents.logAboutScreenAction("licence_agreement");
            startIntent(intent);
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
        // Each resume counts as a new screen view, so returning to the screen is tracked again.
        trackAboutScreen();
    }
}

/*
 * Decides whether the privacy terms in the app configuration still need agreement and, if so,
 * shows a dialog that cannot be cancelled and that loads the terms page in a web view. Agreement
 * is kept in CacheStore under one key that holds the agreed PromoConfig, and a config whose
 * version differs from the stored one brings the dialog back. showDelayed posts showIfNeeded to
 * the main thread. showIfNeeded checks shouldShowPrivacy, builds the dialog through createDialog,
 * then fits and shows it. The agree and decline buttons report to OnPrivacyChoice, whose return
 * value decides whether the dialog closes.
 */
package app.privacy;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.appinit.config.models.AppConfig;
import com.dalmera.rubbit.appinit.config.models.PromoConfig;

import app.resources.DialogAction;
import app.resources.InputDialog;

import app.clip.CrashReporter;

import app.storage2.CacheStore;

import app.util2.AppUtils.StringUtils;


import theming.ViewUtils;
import app.util2.AppUtils;

public class PrivacyDialogPresenter {

    private Context context;
    private OnPrivacyChoice callback;
    private Handler handler;
    private InputDialog dialog;
    /**
     * Load-state flags shared by the web view client of the dialog this presenter builds:
     * loadFinished tracks whether the current load ended without a redirect, redirected marks that
     * a navigation started before that load ended, and pageReady marks that at least one page has
     * finished.
     */
    private boolean loadFinished = false;
    private boolean redirected = false;
    private boolean pageReady = false;

    /**
     * The Handler is bound to the main looper, so showIfNeeded and the dialog it builds run on the
     * UI thread.
     */
    public PrivacyDialogPresenter(Context context, OnPrivacyChoice callback) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
        this.callback = callback;
    }

    /**
     * Saves the whole config under the key that hasAgreed and isSameAgreement read, so its version
     * can be compared later.
     */
    private static void storeAgreement(PromoConfig promoConfig) {
        CacheStore.putWithExpiry(true, "privacy_terms_agreed_to", promoConfig, PromoConfig.class, -1L);
    }

    /**
     * True once any agreement has been stored, whatever its version.
     */
    public static boolean hasAgreed() {
        return CacheStore.get(true, "privacy_terms_agreed_to", PromoConfig.class) != null;
    }

    /**
     * Returns true only when the config has a content URL, its version differs from the stored
     * one, and showAtLaunch is set. If the version is new but showAtLaunch is false, the config is
     * recorded as agreed without asking, so this check has a side effect. Example: stored version
     * 2 and config version 3 with a URL and showAtLaunch true gives true; the same input with
     * showAtLaunch false stores version 3 and gives false.
     */
    public static boolean shouldShowPrivacy(AppConfig appConfig) {
        PromoConfig promoConfig = getPrivacyTerms(appConfig);
        if (promoConfig == null) {
            return false;
        }

        boolean showPrivacyDialog = false;
        if (!StringUtils.isEmpty(promoConfig.getContentUrl()) && !isSameAgreement(promoConfig)) {
            if (promoConfig.getShowAtLaunch()) {
                showPrivacyDialog = true;
            } else {
                storeAgreement(promoConfig);
            }
        }
        return showPrivacyDialog;
    }

    /**
     * Falls back to the AppConfig singleton when no config is passed, and returns null if any link
     * in the chain to the agreement config is missing.
     */
    public static PromoConfig getPrivacyTerms(AppConfig appConfig) {

        if (appConfig == null) {
            appConfig = AppConfig.getInstance();
        }

        if (appConfig != null && appConfig.getGeneralConfig() != null && appConfig.getGeneralConfig().getPrivacyAgreementConfig() != null) {
            return appConfig.getGeneralConfig().getPrivacyAgreementConfig();
        }
        return null;
    }

    /**
     * With no stored agreement this returns false, so a first run is treated as a new agreement.
     */
    private static boolean isSameAgreement(PromoConfig promoConfig) {

        PromoConfig localVal = (PromoConfig) CacheStore.get(true, "privacy_terms_agreed_to", PromoConfig.class);
        return localVal != null && localVal.getVersion() == promoConfig.getVersion();
    }

    /**
     * Hides rather than dismisses, ignores any exception, and clears the field after hiding so
     * showIfNeeded can build a fresh dialog.
     */
    private void dismissDialog() {
        try {
            if (dialog != null) {
                dialog.hide();
            }
            dialog = null;
        } catch (Exception ignore) {
        }
    }

    /**
     * The window wraps its content in both directions.
     */
    private void fitDialog(Dialog dialog) {
        // Failures from the window lookup or the layout call are reported rather than thrown, so
        // showing still goes ahead.
        try {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (Exception ex) {
            CrashReporter.reportError(ex);
        }
    }

    /**
     * Bound to the positive button, which carries the decline label. The dialog closes only when
     * the callback returns true, and nothing is stored on decline, so shouldShowPrivacy keeps
     * returning true.
     */
    private void onDeclineClick(InputDialog dialog, DialogAction action) {
        if (callback.onChoice(false)) {
            CacheStore.contains(true, "privacy_terms_agreed_to");
            dialog.dismiss();
        }
    }

    /**
     * Checks shouldShowPrivacy again when it runs, so an agreement saved during the delay stops
     * the show. It returns early while a dialog is already showing, so two dialogs do not stack.
     * Exceptions are swallowed, so a failure here leaves no dialog on screen.
     */
    private void showIfNeeded(AppConfig appConfig) {
        try {
            if (!shouldShowPrivacy(appConfig)) {
                return;
            }
            if (this.dialog != null && dialog.isShowing()) {
                return;
            }
            // Clears any hidden leftover dialog before a new one replaces the field.
            dismissDialog();
            PromoConfig promoConfig = getPrivacyTerms(appConfig);
            if (promoConfig == null) {
                return;
            }
            this.dialog = createDialog(promoConfig);
            fitDialog(this.dialog);
            this.dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Bound to the negative button, which carries the agree label. The agreement is stored before
     * the callback runs, so it persists even when the callback returns false and the dialog stays
     * open.
     */
    private void onAgreeClick(PromoConfig promoConfig, InputDialog dialog, DialogAction action) {
        storeAgreement(promoConfig);
        if (callback.onChoice(true)) {
            dialog.dismiss();
        }
    }

    /**
     * Builds the dialog with its web view wired but does not show it; showIfNeeded fits and shows
     * it.
     */
    private InputDialog createDialog(final PromoConfig promoConfig) {
        final InputDialog.DialogBuilder builder = new InputDialog.DialogBuilder(context);
        builder.setTitle(R.string.az);
        builder.setMessage(R.string.ev);
        // With cancel and outside-touch closing off and no close button, only the two buttons
        // close the dialog; the key listener below also consumes the back key.
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.setShowCloseButton(false);

        // The positive role carries the decline label and the negative role the agree label; the
        // listeners follow the labels, not the roles.
        builder.setPositiveButton(R.string.privacy_decline);
        builder.setNegativeButton(R.string.privacy_agree);
        builder.setPositiveClickListener(this::onDeclineClick);
        builder.setNegativeClickListener((dlg, btn) -> onAgreeClick(promoConfig, dlg, btn));

        builder.setOnKeyListener((dialog, keyCode, event) -> isBackKey(dialog, keyCode, event));

        builder.setWindowAnimations(-1);
        builder.setCustomLayout(R.layout.ba, false);

        final InputDialog dialog = builder.build();
        WebView browser = (WebView) dialog.findViewById(R.id.a4y);
        ProgressBar progress = (ProgressBar) dialog.findViewById(R.id.ty);
        TextView titleText = (TextView) dialog.findViewById(R.id.a11);
        // Uses the config title, or a string resource when that title is empty.
        titleText.setText(StringUtils.isEmpty(promoConfig.getTitle()) ? context.getString(R.string.n_) : promoConfig.getTitle());
        // The page stays hidden behind the spinner until onPageFinished sees a load that ended
        // without a redirect.
        browser.setVisibility(View.INVISIBLE);
        progress.setVisibility(View.VISIBLE);

        AppUtils.setCircularProgressColor(progress, context.getResources().getColor(R.color.bs));

        ViewUtils.setupWebView(browser);
        WebSettings webSettings = browser.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Caching is off, so each dialog fetches the terms from the network instead of a stored
        // copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        browser.resumeTimers();
        browser.setHorizontalScrollBarEnabled(false);

        webSettings.setLoadWithOverviewMode(true);
        // Initial scale 1 together with overview mode and a wide viewport zooms the page out to
        // fit its content width at first display.
        browser.setInitialScale(1);
        browser.getSettings().setUseWideViewPort(true);

        browser.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // A new load has begun, so the previous finished state no longer applies.
                loadFinished = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Example: a load that was redirected before finishing leaves redirected set, so
                // this call clears the flag and loads the given url again; the next finish without
                // a redirect sets loadFinished and reveals the page.
                if (!redirected) {
                    loadFinished = true;
                }
                if (loadFinished && !redirected) {
                    progress.setVisibility(View.GONE);
                    browser.setVisibility(View.VISIBLE);
                } else {
                    // a redirect interrupted the load, so load the final url again
                    redirected = false;
                    view.loadUrl(url);
                }
                // Set after the first page finishes, which switches shouldOverrideUrlLoading to
                // opening other links outside the dialog.
                pageReady = true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A navigation that starts before the current load has finished counts as a
                // redirect of that load.
                if (!loadFinished) {
                    redirected = true;
                }
                loadFinished = false;

                // A mailto link becomes an email sent through AppUtils, and then the web view
                // reloads its current page.
                if (url.startsWith("mailto:")) {
                    MailTo mt = MailTo.parse(url);
                    AppUtils.sendEmail(context.getApplicationContext(), mt.getSubject(), mt.getBody(), mt.getTo());
                    view.reload();
                    return true;
                } else if (url.startsWith("rubbit://")) {
                    AppUtils.openUrl(url, context);
                    view.reload();
                    return true;
                }

                // Before the first page finishes, the web view follows the URL itself, so
                // redirects of the terms URL load inside the dialog.
                if (!pageReady) {
                    return false;
                }

                // After that, any other link opens through AppUtils with the application context,
                // and the dialog page stays where it is.
                AppUtils.openUrl(url, context.getApplicationContext());
                return true;
            }
        });

        String currentUrl = promoConfig.getContentUrl();
        // AppUtils appends client parameters before the terms URL is loaded.
        String newUrl = AppUtils.appendClientParams(context, currentUrl);
        browser.loadUrl(newUrl);
        return dialog;
    }

    /**
     * Returns true for the release of the back key, consuming it so back cannot close the dialog;
     * other keys are passed through.
     */
    private static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            return true;
        }
        return false;
    }

    /**
     * Runs the check and show after the delay in milliseconds on the main looper. Each call posts
     * its own run, and showIfNeeded skips the show if a dialog is already on screen.
     */
    public void showDelayed(AppConfig appConfig, long delay) {
        handler.postDelayed(() -> showIfNeeded(appConfig), delay);
    }

    /**
     * Receives the user's choice; returning true lets the dialog close, false keeps it open.
     */
    public interface OnPrivacyChoice {
        boolean onChoice(boolean agree);
    }
}

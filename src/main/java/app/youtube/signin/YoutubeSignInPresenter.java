/*
 * Drives a web sign-in page: once attached to a page host it fetches login details for a fixed
 * media item, loads the login or switch URL, and reacts to each URL the page opens. When a
 * youtube.com address opens while the login details report a logged-in user, it either starts the
 * sign-in check at once or first checks in the background whether the stored channel changed. The
 * sign-in check asks the API whether the account is signed in and primes caches; on success it
 * publishes the account settings and refreshes the host, and on failure it clears the task so it
 * can run again. UI work goes through the host's main-thread runner and is dropped once the host
 * is gone.
 */
package app.youtube.signin;

import android.app.Activity;
import android.content.Context;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.pulse.SendPulseTask;

import app.adapter5.ToastUtils;
import app.analytics.ScreenTracker;
import api.account.AccountPrefs;
import api.account.AccountSettings;
import app.check.YoutubeCheckResult;
import app.dialog.BackgroundTask;
import app.download6.MediaDetailCache;
import app.intent2.LoginInfoTask;
import app.intent2.YtApiTask;
import app.main.contract.MainView;
import app.media3.LoginInfo;
import app.media3.Media;
import app.task3.AsyncJob;
import app.task3.ThreadJob;
import app.web3.WebPageHost;
import config.ConfigBusHelper;

import org.json.JSONObject;
import app.util2.AppUtils;

public class YoutubeSignInPresenter implements SignInView {
    /**
     * Created in attachView whenever a host is attached, so methods that return early on a null
     * view can use it without their own null check.
     */
    LoginInfoTask session;
    /**
     * Latest channel-change check; a new one cancels the previous before starting.
     */
    AccountCheckTask urlTask;
    /**
     * Non-null while a sign-in check runs or after it succeeds, which blocks starting another;
     * only a failed result resets it.
     */
    BackgroundTask<Boolean> signInTask;
    private WebPageHost view;
    /**
     * When set, reload always uses the login URL and openUrl skips the channel comparison.
     */
    private boolean useAltUrl;
    /**
     * Channel id of the stored user, captured at attach time; when empty, openUrl has nothing to
     * compare and starts the sign-in check directly.
     */
    private String accountUrl;

    public YoutubeSignInPresenter(boolean useAltUrl) {
        this.useAltUrl = useAltUrl;
    }

    /**
     * Fixed media used only to build the login info task.
     */
    private Media createTempVideo() {
        return new Media(
                "Sgp0WDMH88g",
                "https://www.youtube.com/watch?v=Sgp0WDMH88g",
                "Youtube", "Temp");
    }

    /**
     * The host is the page context when it implements MainView; null otherwise, which suppresses
     * host-only work.
     */
    private MainView getHost() {
        if (view != null && view.getContext() instanceof MainView) {
            return (MainView) view.getContext();
        }
        return null;
    }

    /**
     * Moves a background check result to the main thread; dropped when the host is detached.
     */
    private void postSignInCheck(Boolean result) {
        if (view != null) {
            view.runOnMainThread(() -> handleSignInCheck(result));
        }
    }

    private void handleSignInCheck(Boolean result) {
        if (result) {
            startSignInTask();
        }
    }

    private void showSignInBrowser() {
        if (view == null) {
            return;
        }
        // The screen is tracked only for a host that exists and reports not empty.
        if (getHost() != null && !getHost().isEmpty()) {
            ScreenTracker.trackScreen("Fragment Youtube Sign In Browser", view.getContext());
        }
    }

    private void startSignInTask() {
        if (view == null) {
            return;
        }
        // The null check makes this start at most one task until a failure clears the field.
        if (signInTask == null) {
            view.finishPage();
            signInTask = new BackgroundTask<>();
            signInTask.runTask(view.getContext(), view.getContext().getString(R.string.me), new BackgroundTask.Task<Boolean>() {
                @Override
                public void onResult(Boolean result) {
                    runOnUi(() -> {
                        // Results are acted on only while the host is attached and is a MainView.
                        if (view != null) {
                            if (getHost() != null) {
                                // On success signInTask stays set, so later youtube.com pages do
                                // not start another check.
                                if (result) {
                                    ConfigBusHelper.getInstance().postNotify(AccountPrefs.loadSettings(view.getContext()));
                                    ToastUtils.showShort(view.getContext().getApplicationContext(), R.string.qw);
                                    if (view.getContext() != null) {
                                        new SendPulseTask(view.getContext().getApplicationContext()).executeAsync();
                                    }
                                    getHost().refreshView();
                                } else {
                                    // Clearing the field lets the next youtube.com page start a
                                    // new check; the toast differs by whether the network is
                                    // connected.
                                    signInTask = null;
                                    ToastUtils.showShort(view.getContext(), AppUtils.NetworkUtils.isConnected(view.getContext()) ? R.string.gb: R.string.kp);
                                }
                            }
                        }
                    });
                }

                @Override
                public Boolean execute() {
                    try {
                        // The host may be detached while this runs in the background; false then
                        // counts as a failed sign-in.
                        if (view == null || view.getContext() == null) {
                            return false;
                        }
                        JSONObject ajUrl = new JSONObject();
                        ajUrl.put("channel", "website");
                        JSONObject jsonObject = new YtApiTask(view.getContext(),
                                new YtApiTask.ApiParams(0, ajUrl))
                                .executeSync();
                        // A null response or one not reporting signed in fails; any exception
                        // below also yields false.
                        if (jsonObject == null || !YoutubeCheckResult.fromJson(jsonObject).isSignedIn()) {
                            return false;
                        }
                        // Caches are primed only after a confirmed sign-in.
                        MediaDetailCache.preload();
                        app.util2.AppUtils.clearHomeCache(view.getContext());
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                }

                @Override
                public void runOnUi(Runnable runnable) {
                    if (view != null) {
                        view.runOnMainThread(runnable);
                    }
                }
            });
        }
    }


    @Override
    public void reload() {
        if (view == null) {
            return;
        }
        // Blocking call; when no login info comes back nothing is loaded.
        LoginInfo info = session.executeSync();
        if (info == null) {
            return;
        }
        // With useAltUrl the login URL is always used; otherwise the switch URL is preferred and
        // the login URL is the fallback when it is empty.
        view.loadUrl(useAltUrl ? info.getLoginUrl() : AppUtils.StringUtils.isEmpty(info.getSwitchUrl()) ? info.getLoginUrl() : info.getSwitchUrl());

    }

    @Override
    public void openUrl(String url) {
        if (view == null) {
            return;
        }
        if (AppUtils.StringUtils.isEmpty(url)) {
            return;
        }

        if (url.matches("(https?://)?(www\\.|m.)?youtube.com.*")) {
            view.finishPage();
        } else {
            view.reloadPage();
        }
        if (!url.matches("(https?://)?(www\\.|m.)?youtube.com.*")) {
            return;
        }
        // Sign-in handling follows only when the login info reports a logged-in user.
        LoginInfo info = session.executeSync();

        if (info != null && info.isLoggedIn()) {
            if (useAltUrl || AppUtils.StringUtils.isEmpty(accountUrl)) {
                startSignInTask();
                return;
            }
            if (url.matches("(?:https?://)?m\\.youtube\\.com/?(\\?.*)?")) {
                startSignInTask();
            } else {
                if (urlTask != null) {
                    urlTask.cancel();
                }
                // The comparison runs off the main thread and its result is posted back; only true
                // starts the sign-in task.
                urlTask = new AccountCheckTask(view.getContext(), accountUrl, result -> postSignInCheck(result));
                urlTask.start();
            }
        }
    }

    @Override
    public void checkSignIn() {
        showSignInBrowser();
    }

    @Override
    public void goBack() {
        // Assumes the host's context is an Activity.
        if (view != null) {
            ((Activity) view.getContext()).onBackPressed();
        }
    }

    @Override
    public void attachView(WebPageHost view) {
        this.view = view;
        if (view == null) {
            return;
        }
        // A fresh login info task is made on each non-null attach.
        session = new LoginInfoTask(view.getContext(), createTempVideo());

        // Without a stored user, accountUrl keeps whatever value it already had.
        AccountSettings settings = AccountPrefs.loadSettingsOrDefault(view.getContext(), true);
        if (settings != null && settings.hasUser()) {
            accountUrl = settings.getUser().getChannelId();
        }
    }

    @Override
    public void openExternal() {
        if (view == null) {
            return;
        }
        LoginInfo token = session.executeSync();
        // Nothing is shown when the login info or its script code is missing or empty.
        if (token == null || AppUtils.StringUtils.isEmpty(token.getJsCode())) {
            return;
        }
        view.showMessage(token.getJsCode());
    }

    /**
     * Background check carrying the channel id captured when it was created.
     */
    private static class AccountCheckTask extends ThreadJob<String, Boolean> {

        public AccountCheckTask(Context c, String url, AsyncJob.ResultCallback<Boolean> callback) {
            super(c, url, callback);
        }

        // True when the stored channel no longer matches the one this check started with.
        @Override
        protected Boolean compute() {
            try {
                JSONObject params = new JSONObject();
                params.put("channel", "website");
                YtApiTask api = new YtApiTask(getContext(),
                        new YtApiTask.ApiParams(0, params));
                // Its response is discarded; only the stored settings read afterwards decide the
                // result.
                api.executeSync();
                AccountSettings settings = AccountPrefs.loadSettingsOrDefault(getContext(), true);
                // No stored user, or an exception, gives false, so no sign-in task follows.
                if (settings != null && settings.hasUser()) {
                    return !argument.equals(settings.getUser().getChannelId());
                }
            } catch (Exception e) {
                return false;
            }
            return false;
        }
    }
}

/*
 * Runs the sign-in check. It can ask the user to confirm first. When online, it runs an API
 * request in a background task and, on success, preloads media details and clears the home cache.
 * The outcome reaches the Callback through postToUi, followed by a bus notification carrying the
 * account settings. Offline, the callback gets false at once and a short toast shows.
 */
package signin;

import android.content.Context;

import com.dalmera.rubbit.R;

import api.account.AccountPrefs;
import app.adapter5.ToastUtils;
import app.check.YoutubeCheckResult;
import app.dialog.BackgroundTask;
import app.dialog.ConfirmDialog;
import app.download6.MediaDetailCache;
import app.intent2.YtApiTask;
import config.ConfigBusHelper;
import app.util2.AppUtils.NetworkUtils;

import org.json.JSONObject;
import app.util2.AppUtils;

/**
 * SignInHelper - Helps with the sign-in process
 *
 */

public class SignInHelper {

    /**
     * When certain is true, sign-in runs only after the user confirms. Cancelling calls nothing,
     * so listener never hears back in that case.
     */
    public void requestSignIn(final Context context, boolean certain, final Callback listener) {
        if (certain) {
            ConfirmDialog dialog = new ConfirmDialog();
            dialog.createDialog(context,
                    context.getString(R.string.qv),
                    context.getString(R.string.qu),
                    context.getString(R.string.qt),
                    context.getString(R.string.cg),
                    new ConfirmDialog.Listener() {
                        @Override
                        public void onConfirm() {
                            attemptSignIn(context, listener);
                        }
                        @Override
                        public void onCancel() {
                        }
                    }
            );
        } else {
            attemptSignIn(context, listener);
        }
    }

    /*
     * Internal
     */


    private void attemptSignIn(final Context context, final Callback listener) {
        if (NetworkUtils.isOnline(context)) {
            new BackgroundTask<Boolean>().runTask(context, context.getString(R.string.qy),
                    new BackgroundTask.Task<Boolean> () {
                @Override
                public Boolean execute() {
                    // synchronous task
                    JSONObject result = new YtApiTask(context, new YtApiTask.ApiParams(3, null)).executeSync();
                    // A missing response and a false status both yield false, and both skip the
                    // preload and the cache clearing.
                    if (result == null) return false;
                    if (!YoutubeCheckResult.fromJson(result).getStatus()) return false;
                    // check succeeded
                    MediaDetailCache.preload();
                    AppUtils.clearHomeCache(context);
                    return true;
                }
                @Override
                public void runOnUi(Runnable block) {
                    // UI work from the task goes through the caller's poster, so the Callback
                    // decides where it runs.
                    listener.postToUi(block);
                }
                @Override
                public void onResult(final Boolean outcome) {
                    // Posted, so both onFinished and the bus notification run through the caller's
                    // poster.
                    listener.postToUi(new Runnable() {
                        @Override
                        public void run() {
                            deliverResult(listener, outcome, context);
                        }
                    });
                }
            });
        } else {
            // Offline, the result is delivered synchronously on the calling thread, and no bus
            // notification follows.
            listener.onFinished(false);
            ToastUtils.showShort(context, R.string.kp);
        }
    }

    /**
     * The callback runs before the bus notification. Any exception from loading settings or
     * posting is swallowed, so it cannot reach the caller after onFinished.
     */
    private static void deliverResult(Callback listener, Boolean outcome, Context context) {

        // forward result to caller
        listener.onFinished(outcome);

        // inform bus listeners
        try {
            ConfigBusHelper.getInstance().postNotify(AccountPrefs.loadSettings(context));
        } catch (Exception ex) {
        }

    }

    /**
     * onFinished receives each attempt's outcome, except when the confirmation is cancelled.
     * postToUi is where result delivery and the task's UI blocks run.
     */
    public interface Callback {
        void onFinished(boolean result);
        void postToUi(Runnable task);
    }

}

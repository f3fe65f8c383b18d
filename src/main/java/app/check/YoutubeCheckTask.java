package app.check;

import android.content.Context;

import api.account.AccountPrefs;

import app.account.AccountInfoTask;

import app.network.ChannelContext;
import app.network.NetworkTask;


import org.json.JSONObject;
import app.util2.AppUtils;

public class YoutubeCheckTask extends NetworkTask<Void, YoutubeCheckResult> {
    private boolean checkEnabled = true;

    public YoutubeCheckTask(Context context) {
        super(context, null);
    }

    /**
     * The site's cookies are expired and its stored API values dropped before the wait and the
     * account refresh, so both run signed out.
     */
    @Override
    protected YoutubeCheckResult computeResult() {
        ChannelContext channelContext = executor.getCookieProvider();
        channelContext.setCookies("youtube.com");
        channelContext.setCookies("www.youtube.com");
        channelContext.setCookies("m.youtube.com");
        channelContext.setCookies("music.youtube.com");
        channelContext.clearApiConfig();

        try {
            // An interrupted wait is swallowed and the check continues.
            Thread.sleep(1000L);
        } catch (Exception ignored) {

        }

        // When the check is disabled, no account refresh happens and an error result is always
        // returned.
        if (checkEnabled) {
            new AccountInfoTask(getContext()).executeSync();
            if (!AccountPrefs.loadSettings(context).hasUser()) {
                // No signed-in user after the refresh produces a success result with an empty
                // object.
                return new YoutubeCheckResult(new JSONObject(), null);
            }
        }

        // Error code 2 means a network connection exists, 1 means none.
        return new YoutubeCheckResult(AppUtils.NetworkUtils.isNetworkConnected(context) ? 2 : 1);
    }

    /**
     * Forgets the stored YouTube API values (keys, visitor id, session), as after signing out.
     */
    public void reset() {
        executor.getCookieProvider().clearApiConfig();
    }

    public YoutubeCheckTask setCheckEnabled(boolean enabled) {
        this.checkEnabled = enabled;
        return this;
    }
}

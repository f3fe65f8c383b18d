/*
 * Runs a connectivity check, sends one subscription request built from the argument's channel id
 * and flag, and maps the outcome to a YoutubeCheckResult.
 */
package app.sync;

import android.content.Context;

import com.dalmera.extractorlibstatic.net.HttpRequest;
import com.dalmera.extractorplugin.internal.api.yt_api.utils.RequestFactory;

import java.util.Collections;

import app.check.YoutubeCheckResult;

import app.channel2.ChannelInfo;

import app.network.NetworkTask;
import app.network.RequestResult;


import org.json.JSONObject;
import app.util2.AppUtils;

/**
 * Subscribes to a single channel, or unsubscribes, as its subscription state says.
 */
public class HeartbeatTask extends NetworkTask<ChannelInfo, YoutubeCheckResult> {
    public HeartbeatTask(Context context, ChannelInfo argument) {
        super(context, argument);
    }

    @Override
    protected YoutubeCheckResult computeResult() {
        if (!AppUtils.NetworkUtils.isNetworkConnected(context)) {
            // Status 1 means no network; no request is sent.
            return new YoutubeCheckResult(1);
        }
        // The request takes a list, so the single channel id is wrapped.
        HttpRequest request = RequestFactory.subscriptionRequest(context,
                executor.getCookieProvider(), Collections.singletonList(argument.getChannelId()),
                argument.isSubscribed());
        RequestResult result = executor.execute(request);
        // Success carries an empty JSON object; an unanswered or unsuccessful response yields
        // status 2.
        if (result != null && result.getResponded() && result.getResponse().isSuccessful()) {
            return new YoutubeCheckResult(new JSONObject(), null);
        }
        return new YoutubeCheckResult(2);
    }
}

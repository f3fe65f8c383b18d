/*
 * Sends one feedback request carrying the task's feedback token and reports the outcome as a
 * YoutubeCheckResult: code 1 when there is no network, an empty success result when the server
 * answered with a successful response, and code 2 for any other reply or thrown error.
 */
package app.history;

import android.content.Context;

import com.dalmera.extractorlibstatic.net.HttpRequest;

import java.util.Collections;

import app.check.YoutubeCheckResult;

import app.network.NetworkTask;
import app.network.RequestResult;

import api.feedback.FeedbackToken;

import app.util2.AppUtils.NetworkUtils;

import com.dalmera.extractorplugin.internal.api.yt_api.utils.RequestFactory;

import org.json.JSONObject;

public class ClearHistoryTask extends NetworkTask<FeedbackToken, YoutubeCheckResult> {

    public ClearHistoryTask(Context context, FeedbackToken clearToken) {
        super(context, clearToken);
    }

    @Override
    public YoutubeCheckResult computeResult() {
        if (!NetworkUtils.isNetworkConnected(context)) {
            return new YoutubeCheckResult(1);
        }
        try {
            // The request is built with the executor's cookie provider and a one-element list
            // holding the token.
            HttpRequest request = RequestFactory.buildFeedbackRequest(context, executor.getCookieProvider(), Collections.singletonList(argument.getFeedbackToken()));
            RequestResult response = executor.execute(request);
            if (response.getResponded() && response.getResponse().isSuccessful()) {
                return new YoutubeCheckResult(new JSONObject(), null);
            }
        } catch (Throwable exception) {
            // Because Throwable is caught, even errors fall through to the code 2 result instead
            // of escaping computeResult.
            exception.printStackTrace();
        }
        return new YoutubeCheckResult(2);
    }
}

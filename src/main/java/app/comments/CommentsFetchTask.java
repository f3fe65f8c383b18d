/*
 * Sends an update for an existing comment and reports the outcome as a YoutubeCheckResult. The
 * update text and parameters come from the CommentUpdate, and the request carries the executor's
 * cookie provider.
 */
package app.comments;

import android.content.Context;

import com.dalmera.extractorlibstatic.net.HttpRequest;

import app.comments.data.CommentUpdate;

import app.check.YoutubeCheckResult;

import app.network.NetworkTask;
import app.network.RequestResult;


import com.dalmera.extractorplugin.internal.api.yt_api.utils.RequestFactory;

import org.json.JSONObject;
import app.util2.AppUtils;

public class CommentsFetchTask extends NetworkTask<CommentUpdate, YoutubeCheckResult> {

    public CommentsFetchTask(Context context, CommentUpdate data) {
        super(context, data);
    }

    @Override
    public YoutubeCheckResult computeResult() {

        // 1: no network connection
        if(!AppUtils.NetworkUtils.isNetworkConnected(context)) {
            return new YoutubeCheckResult(1);
        }

        // Any Throwable from building or running the request is printed and falls through to code
        // 2, so callers never see an exception.
        try {
            HttpRequest request = RequestFactory.updateCommentRequest(
                    context, executor.getCookieProvider(),
                    argument.getCommentText(),
                    argument.getUpdateCommentParams());

            RequestResult result = executor.execute(request);

            // Success needs both a response and a successful HTTP status, so an error status also
            // ends as code 2.
            if(result.getResponded() && result.getResponse().isSuccessful()){
                // The success result carries an empty JSONObject because the response body is
                // never read.
                return new YoutubeCheckResult(new JSONObject(), null);
            }
        } catch (Throwable error) {
            error.printStackTrace();
        }

        // 2: request failed
        return new YoutubeCheckResult(2);
    }
}

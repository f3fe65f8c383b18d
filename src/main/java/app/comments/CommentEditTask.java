/*
 * Posts a reply to an existing comment by building a reply request from the payload's text and its
 * createReplyParams token and sending it through the task's executor. The connectivity check runs
 * first and returns code 1 without sending anything. A missing or unsuccessful response gives code
 * 2, and success gives a result with an empty JSONObject.
 */
package app.comments;

import android.content.Context;

import com.dalmera.extractorlibstatic.net.HttpRequest;

import app.check.YoutubeCheckResult;

import app.comments.data.ReplyPayload;

import app.network.NetworkTask;
import app.network.RequestResult;


import com.dalmera.extractorplugin.internal.api.yt_api.utils.RequestFactory;

import org.json.JSONObject;
import app.util2.AppUtils;

public class CommentEditTask extends NetworkTask<ReplyPayload, YoutubeCheckResult> {
    public CommentEditTask(Context context, ReplyPayload payload) {
        super(context, payload);
    }

    @Override
    protected YoutubeCheckResult computeResult() {
        if (!AppUtils.NetworkUtils.isNetworkConnected(context))
            return new YoutubeCheckResult(1);

        HttpRequest requestPayload = RequestFactory.createCommentReplyRequest(
                context,
                executor.getCookieProvider(),
                argument.getCommentText(),
                argument.getCreateReplyParams()
        );

        RequestResult result = executor.execute(requestPayload);

        // Only the response check is guarded; an exception thrown while building or executing the
        // request above is not caught here and leaves computeResult.
        try {
            if (result.getResponded() && result.getResponse().isSuccessful())
                return new YoutubeCheckResult(new JSONObject(), null);
        } catch (Exception ignored) {
        }

        return new YoutubeCheckResult(2);
    }
}

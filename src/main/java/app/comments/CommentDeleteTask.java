/*
 * Sends one comment action, the action string held by the CommentAction argument, to the
 * comment-action endpoint and reports whether the server answered with success. If the device is
 * offline, the result is built with code 1. Any other failure gives code 2, and success gives a
 * result holding an empty JSONObject.
 */
package app.comments;

import android.content.Context;

import com.dalmera.extractorlibstatic.net.HttpRequest;

import java.util.Collections;

import app.check.YoutubeCheckResult;

import app.comments.data.CommentAction;

import app.network.NetworkTask;
import app.network.RequestResult;


import com.dalmera.extractorplugin.internal.api.yt_api.utils.RequestFactory;

import org.json.JSONObject;
import app.util2.AppUtils;

public class CommentDeleteTask extends NetworkTask<CommentAction, YoutubeCheckResult> {
    public CommentDeleteTask(Context context, CommentAction action) {
        super(context, action);
    }

    @Override
    public YoutubeCheckResult computeResult() {
        if (!AppUtils.NetworkUtils.isNetworkConnected(context))
            return new YoutubeCheckResult(1);

        // Building, sending and checking all sit under one catch of Throwable, so errors from
        // RequestFactory or the executor become code 2 instead of reaching the caller.
        try {
            HttpRequest requestPayload = RequestFactory.performCommentActionRequest(
                    context,
                    executor.getCookieProvider(),
                    Collections.singletonList(argument.getAction())
            );

            RequestResult result = executor.execute(requestPayload);
            if (result.getResponded() && result.getResponse().isSuccessful())
                return new YoutubeCheckResult(new JSONObject(), null);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return new YoutubeCheckResult(2);
    }
}

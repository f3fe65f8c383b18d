/*
 * Sends one video request for a VideoStatus and reduces the outcome to a YoutubeCheckResult. The
 * status number becomes a nullable Boolean that is passed on to RequestFactory. Connectivity is
 * checked first, and every other failure collapses into code 2.
 */
package app.youtube.api;

import android.content.Context;

import com.dalmera.extractorlibstatic.net.HttpRequest;

import app.playlist2.VideoStatus;

import app.check.YoutubeCheckResult;

import app.network.NetworkTask;
import app.network.RequestResult;

import app.util2.AppUtils.NetworkUtils;

import com.dalmera.extractorplugin.internal.api.yt_api.utils.RequestFactory;

import org.json.JSONObject;

public class ToggleRequestTask extends NetworkTask<VideoStatus, YoutubeCheckResult> {

    public ToggleRequestTask(Context context, VideoStatus param) {
        super(context, param);
    }

    // Error codes: 1 when offline, 2 when the request fails
    @Override
    public YoutubeCheckResult computeResult() {
        if(!NetworkUtils.isNetworkConnected(context))
            return new YoutubeCheckResult(1);

        HttpRequest request;
        // The status is read once and mapped by the switch below; the Boolean stays boxed because
        // null is a meaningful third value.
        int state = argument.getStatus();

        // 1 turns the mode on, 2 turns it off, anything else leaves it unset
        Boolean restrictedMode = null;
        switch (state) {
            case 1: restrictedMode = true; break;
            case 2: restrictedMode = false; break;
        }

        try {
            // For status 2 this passes false, and for status 0 or 3 it passes null, so the factory
            // receives one of three states.
            request = RequestFactory.videoRatingRequest(context, executor.getCookieProvider(), argument.getVideoId(), restrictedMode);

            RequestResult result = executor.execute(request);
            // Only a response that arrived and reports success counts; the success payload is an
            // empty JSONObject.
            if(result.getResponded() && result.getResponse().isSuccessful())
                return new YoutubeCheckResult(new JSONObject(), null);
        } catch (Throwable throwable) {
            // Exceptions and errors alike are logged and swallowed, so the caller sees error code
            // 2 rather than a crash.
            throwable.printStackTrace();
        }

        return new YoutubeCheckResult(2);
    }

}

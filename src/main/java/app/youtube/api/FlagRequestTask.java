/*
 * Sends one playlist request built from a PlaylistStatus through the inherited executor and
 * reduces the outcome to a YoutubeCheckResult. The result is either a success built from an empty
 * JSONObject or one of the two error codes. Connectivity is checked before the request is built,
 * so an offline device never reaches RequestFactory.
 */
package app.youtube.api;

import android.content.Context;

import com.dalmera.extractorlibstatic.net.HttpRequest;

import app.playlist2.PlaylistStatus;

import app.check.YoutubeCheckResult;

import app.network.NetworkTask;
import app.network.RequestResult;

import app.util2.AppUtils.NetworkUtils;

import com.dalmera.extractorplugin.internal.api.yt_api.utils.RequestFactory;

import org.json.JSONObject;

public class FlagRequestTask extends NetworkTask<PlaylistStatus, YoutubeCheckResult> {

    public FlagRequestTask(Context context, PlaylistStatus param) {
        super(context, param);
    }

    // Error codes: 1 when offline, 2 when the request fails
    @Override
    public YoutubeCheckResult computeResult() {
        if(!NetworkUtils.isNetworkConnected(context))
            return new YoutubeCheckResult(1);

        HttpRequest request;
        // Only status 0 sets the flag; any other value, such as 1 or 2, passes false.
        boolean loggedOut = argument.getStatus() == 0 ? true : false;

        try {
            request = RequestFactory.playlistLikeRequest(context,
                    executor.getCookieProvider(),
                    argument.getPlaylistId(),
                    loggedOut);

            RequestResult result = executor.execute(request);
            // Success needs both a response and a successful one; a response that arrived but
            // failed falls through to code 2.
            if(result.getResponded() && result.getResponse().isSuccessful())
                return new YoutubeCheckResult(new JSONObject(), null);
        } catch (Throwable throwable) {
            // Any throwable, from building or from executing the request, is logged and ends in
            // code 2 below.
            throwable.printStackTrace();
        }

        return new YoutubeCheckResult(2);
    }
}

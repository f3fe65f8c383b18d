/*
 * Runs as a network task that sends a playlist-edit request for the argument's playlist ID and
 * video ID with the boolean flag set to true, and reports the outcome as a YoutubeCheckResult.
 */
package app.task2;

import android.content.Context;

import com.dalmera.extractorlibstatic.net.HttpRequest;

import app.check.YoutubeCheckResult;

import app.network.NetworkTask;
import app.network.RequestResult;

import app.playlist.model.VideoPlaylistPair;


import com.dalmera.extractorplugin.internal.api.yt_api.utils.RequestFactory;

import org.json.JSONObject;
import app.util2.AppUtils;

public class ChannelSubscribeTask extends NetworkTask<VideoPlaylistPair, YoutubeCheckResult>
{
    public ChannelSubscribeTask(Context context, VideoPlaylistPair argument) {
        super(context, argument);
    }

    @Override
    protected YoutubeCheckResult computeResult()
    {
        if (!AppUtils.NetworkUtils.isNetworkConnected(context)) {
            // 1: no network connection
            return new YoutubeCheckResult(1);
        }
        HttpRequest request = RequestFactory.editPlaylistRequest(
                context, executor.getCookieProvider(), argument.getPlaylistId(), argument.getVideoId(), true);

        RequestResult requestResult = executor.execute(request);
        // Any exception while reading the result, such as a missing response object, is swallowed
        // and ends in code 2.
        try {
            if (requestResult.getResponded() && requestResult.getResponse().isSuccessful()) {
                // Success carries only an empty JSON object.
                return new YoutubeCheckResult(new JSONObject(), null);
            }
        }
        catch (Exception ignored) {
        }
        // 2: request failed
        return new YoutubeCheckResult(2);
    }
}

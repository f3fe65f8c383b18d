/*
 * Creates a playlist from the argument's name, privacy mode and video IDs, then returns the new
 * playlist's ID as JSON. With no network it returns code 1; an unsuccessful reply or a parsing
 * failure returns code 2.
 */
package app.task2;

import android.content.Context;

import com.dalmera.extractorlibstatic.net.HttpRequest;

import app.check.YoutubeCheckResult;

import app.network.NetworkTask;
import app.network.RequestResult;

import app.playlist.model.PlaylistIdRef;
import app.playlist.model.PlaylistInfo;


import com.dalmera.extractorplugin.internal.api.yt_api.utils.RequestFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import app.util2.AppUtils;

public class CreatePlaylistTask extends NetworkTask<PlaylistInfo, YoutubeCheckResult>
{
    public CreatePlaylistTask(Context context, PlaylistInfo argument) {
        super(context, argument);
    }

    @Override
    protected YoutubeCheckResult computeResult()
    {
        if (!AppUtils.NetworkUtils.isNetworkConnected(context)) {
            // 1: no network connection
            return new YoutubeCheckResult(1);
        }
        JSONArray videoIds = new JSONArray();
        for (String videoId : argument.getVideoIds()) {
            videoIds.put(videoId);
        }
        String privacy = null;
        // Maps mode 0, 1 and 2 to PRIVATE, PUBLIC and UNLISTED; any other mode leaves privacy
        // null, which is passed on as is.
        switch (argument.getMode())
        {
            case 0:
                privacy = "PRIVATE";
                break;
            case 1:
                privacy = "PUBLIC";
                break;
            case 2:
                privacy = "UNLISTED";
        }
        try {
            HttpRequest request = RequestFactory.createPlaylistRequest(
                    context, executor.getCookieProvider(), argument.getPlaylistName(), privacy, argument.getVideoIds());

            RequestResult requestResult = executor.execute(request);

            if (requestResult.getResponded() && requestResult.getResponse().isSuccessful()) {
                // The reply must be JSON holding data.playlistId; if either key is missing,
                // getJSONObject or getString throws and the catch below yields code 2.
                JSONObject object = new JSONObject(requestResult.getResponse().getStringContent());
                PlaylistIdRef idRef = new PlaylistIdRef(object.getJSONObject("data").getString("playlistId"));
                // The ID is wrapped in PlaylistIdRef and serialized through its own toJson, so the
                // result's shape follows that class.
                JSONObject result = new JSONObject();
                idRef.toJson(result);
                return new YoutubeCheckResult(result, null);
            }
        } catch (Exception ignored) {
        }
        // 2: request failed
        return new YoutubeCheckResult(2);
    }
}

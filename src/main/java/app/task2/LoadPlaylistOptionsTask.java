/*
 * Fetches the add-to-playlist data for a single video and turns it into a PlaylistAddOptions form
 * serialized as JSON. It takes the first entry of the reply's contents array and reads its
 * addToPlaylistRenderer. It converts each playlists entry into a PlaylistOption and, when the
 * actions array holds a create renderer, builds a CreatePlaylistForm from its privacy dropdown and
 * name field. No network gives code 1; an empty or unsuccessful reply, a missing contents array or
 * a serialization failure gives code 2.
 */
package app.task2;

import android.content.Context;

import com.dalmera.extractorlibstatic.net.HttpRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.text.HtmlDecoder;

import app.check.YoutubeCheckResult;

import app.network.NetworkTask;
import app.network.RequestResult;

import app.playlist.model.PlaylistAddOptions;
import app.playlist.model.VideoIdRef;


import youtube.parser.YoutubeParser;

import com.dalmera.extractorplugin.internal.api.yt_api.utils.RequestFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import app.util2.AppUtils;

public class LoadPlaylistOptionsTask extends NetworkTask<VideoIdRef, YoutubeCheckResult>
{
    public LoadPlaylistOptionsTask(Context context, VideoIdRef argument) {
        super(context, argument);
    }

    @Override
    protected YoutubeCheckResult computeResult()
    {
        if (!AppUtils.NetworkUtils.isNetworkConnected(context)) {
            // 1: no network connection
            return new YoutubeCheckResult(1);
        }
        // The request is built for a one-item list holding only the argument's video ID.
        HttpRequest request = RequestFactory.getAddToPlaylistRequest(
                context, executor.getCookieProvider(), Collections.singletonList(argument.getVideoId()));

        RequestResult response = executor.execute(request);
        // Rejects a null result, a missing or unsuccessful response, or content that
        // StringUtils.isInvalid flags, all as code 2 before any parsing.
        if (response == null || response.getResponse() == null || !response.getResponse().isSuccessful() ||
                AppUtils.StringUtils.isInvalid(response.getResponse().getStringContent())) {
            return new YoutubeCheckResult(2);
        }
        // A null from parseObject is handled like a missing contents array.
        JSONObject rootObject = AppUtils.JsonUtils.parseObject(response.getResponse().getStringContent());
        JSONArray actionsList = rootObject == null ? null : rootObject.optJSONArray("contents");
        if (actionsList == null || actionsList.length() == 0) {
            return new YoutubeCheckResult(2);
        }
        // Only the first contents entry is read; later entries are ignored.
        JSONObject actionObject = actionsList.optJSONObject(0);
        JSONObject listRenderer = actionObject.optJSONObject("addToPlaylistRenderer");
        JSONArray playlistOptions = listRenderer == null ? null : listRenderer.optJSONArray("playlists");
        JSONArray listActionsList = listRenderer == null ? null : listRenderer.optJSONArray("actions");

        // Starts empty; the playlist list and the create form are each set only when their section
        // is found, so either can be absent from the output.
        PlaylistAddOptions addOptions = new PlaylistAddOptions();
        if (playlistOptions != null && playlistOptions.length() > 0)
        {
            List<PlaylistAddOptions.PlaylistOption> options = new ArrayList<>();
            for (int i = 0;i < playlistOptions.length();i++) {
                // Entries keep the reply's order.
                options.add(parsePlaylistOption(playlistOptions.optJSONObject(i)));
            }
            addOptions.setPlaylistAddToOptions(options);
        }
        if (listActionsList != null && listActionsList.length() > 0)
        {
            // The path string selects an addToPlaylistCreateRenderer object within the actions
            // array; a null result skips the whole create form.
            JSONObject createListRenderer = AppUtils.JsonUtils.getAs(
                        listActionsList, "*,addToPlaylistCreateRenderer", JSONObject.class);

            if (createListRenderer != null)
            {
                JSONObject privacyRenderer = AppUtils.JsonUtils.optNestedObject(
                            createListRenderer, "privacyInput", "dropdownRenderer");

                JSONArray privacyEntries = privacyRenderer == null ? null : privacyRenderer.optJSONArray("entries");
                List<PlaylistAddOptions.CreatePlaylistForm.FormEntry> privacyOptions = new ArrayList<>();

                if (privacyEntries != null && privacyEntries.length() > 0)
                {
                    // Entries that are not objects or lack privacyDropdownItemRenderer are
                    // skipped, so privacyOptions can be shorter than the array or empty.
                    for (int i = 0;i < privacyEntries.length();i++)
                    {
                        JSONObject privacyPart = privacyEntries.optJSONObject(i);
                        privacyPart = privacyPart == null ? null : privacyPart.optJSONObject("privacyDropdownItemRenderer");
                        if (privacyPart != null)
                        {
                            String label = YoutubeParser.getRunsText(privacyPart.optJSONObject("label"));
                            String description = YoutubeParser.getRunsText(privacyPart.optJSONObject("description"));
                            boolean isSelected = privacyPart.optBoolean("isSelected");
                            // int32Value is kept as the entry's numeric privacy value, with 0 when
                            // absent.
                            int privValue = privacyPart.optInt("int32Value");
                            privacyOptions.add(new PlaylistAddOptions.CreatePlaylistForm.FormEntry(
                                    label, description, privValue, isSelected
                            ));
                        }
                    }
                }
                JSONObject nameRenderer = AppUtils.JsonUtils.optNestedObject(
                        createListRenderer, "nameInput", "textInputFormFieldRenderer");

                // Falls back to 150 characters when the reply gives no limit.
                int charsLimit = nameRenderer.optInt("maxCharacterLimit", 150);
                // Anchors the supplied regular expression so a name must match it in full; for
                // example [a-z]+ becomes ^[a-z]+$.
                String pattern = String.format("^%s$", nameRenderer.optString("validValueRegexp"));
                // The error text is taken through getRunsText and then HTML-decoded.
                String invalidErrorMessage = HtmlDecoder.decode(YoutubeParser.getRunsText(nameRenderer.optJSONObject("invalidValueErrorMessage")));

                addOptions.setCreateNewPlaylist(new PlaylistAddOptions.CreatePlaylistForm(
                        privacyOptions, charsLimit, invalidErrorMessage, pattern
                ));
            }
        }
        try {
            JSONObject formJson = new JSONObject();
            addOptions.toJson(formJson);
            return new YoutubeCheckResult(formJson, null);
        } catch (Exception ignored) {
        }
        // 2: request failed
        return new YoutubeCheckResult(2);
    }

    private static PlaylistAddOptions.PlaylistOption parsePlaylistOption(JSONObject object)
    {
        // Reads fields from the nested playlistAddToOptionRenderer object.
        object = object == null ? null : object.optJSONObject("playlistAddToOptionRenderer");

        String privacy = object.optString("privacy");
        String playlistId = object.optString("playlistId");
        String containsSelectedVideos = object.optString("containsSelectedVideos");

        // 0: private, 1: public, 2: unlisted
        int privacyInt;
        // An unrecognized privacy string falls back to 0, the same as PRIVATE.
        switch (privacy)
        {
            case "PRIVATE":
                privacyInt = 0;
                break;
            case "PUBLIC":
                privacyInt = 1;
                break;
            case "UNLISTED":
                privacyInt = 2;
                break;
            default:
                privacyInt = 0;
                break;
        }
        // Any value containing ALL sets the flag; for example ALL gives true and NONE gives false.
        boolean containsAll = containsSelectedVideos.contains("ALL");
        String title = YoutubeParser.getRunsText(object.optJSONObject("title"));

        return new PlaylistAddOptions.PlaylistOption(playlistId, title, privacyInt, containsAll);
    }
}

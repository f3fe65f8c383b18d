/*
 * Turns playlist and radio renderer JSON objects into MediaList objects, and
 * ShelfParser.parseContentItem wraps each result in a MediaBundle. parsePlaylist handles the full
 * renderers and parseCompactPlaylist handles compact station renderers. Both get their URL from
 * getNavigationUrl and read text, thumbnails and counts through YoutubeParser helpers. Any
 * exception inside either parser is printed and becomes a null result, so callers only need a null
 * check. hasMixIcon is consulted only by parsePlaylist, and no state is shared between calls.
 */
package youtube.parser;

import android.util.Pair;


import app.media3.MediaList;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Locale;
import app.util2.AppUtils;

public class PlaylistParser {

    /**
     * Version used for playlist
     * @param data Playlist data
     * @return MediaList for playlist
     */
    public static MediaList parsePlaylist(JSONObject data) {
        if (data == null) {
            return null;
        }

        try {
            String name = data.optString("playlistId");

            String thumbnailUrl = YoutubeParser.getThumbnailUrl(data);
            // When the renderer has no usable top-level thumbnail, the first element of a
            // "thumbnails" array is passed to getThumbnailUrl as a fallback.
            if (AppUtils.StringUtils.isInvalid(thumbnailUrl)) {
                JSONArray thumbnails = data.optJSONArray("thumbnails");
                if (thumbnails != null && thumbnails.length() > 0) {
                    JSONObject firstThumbnail = thumbnails.optJSONObject(0);
                    if (firstThumbnail != null) {
                        thumbnailUrl = YoutubeParser.getThumbnailUrl(firstThumbnail);
                    }
                }
            }
            String title = YoutubeParser.getRunsText(data.optJSONObject("title"));

            String navigationUrl = getNavigationUrl(data);

            String videoCountString = YoutubeParser.getRunsText(data.optJSONObject("videoCountText"));
            Pair<Long, String> countAndText = YoutubeParser.parseCountAndText(videoCountString, null);

            String creatorName = null;
            String creatorUrl = null;
            // The creator is taken from the first run of shortBylineText only. Its URL prefers
            // webNavigationEndpointData.url and falls back to the URL resolved from the whole
            // navigation command.
            JSONObject shortByLine = data.optJSONObject("shortBylineText");
            if (shortByLine != null) {
                JSONArray runs = shortByLine.optJSONArray("runs");
                if (runs != null && runs.length() > 0) {
                    JSONObject firstRun = runs.optJSONObject(0);
                    if (firstRun != null) {
                        creatorName = firstRun.optString("text");
                        JSONObject nav = firstRun.optJSONObject("navigationEndpoint");
                        if (nav != null) {
                            creatorUrl = YoutubeParser.getStringOrNull(nav.optJSONObject("webNavigationEndpointData"), "url");
                            if (AppUtils.StringUtils.isInvalid(creatorUrl)) {
                                creatorUrl = YoutubeParser.getWebUrlFromCommand(nav);
                            }
                        }
                    }
                }
            }

            boolean isYoutubeMix = hasMixIcon(data);

            // A MediaList is built only when the navigation URL, thumbnail and title all pass
            // isInvalid; otherwise the method falls through to return null. Creator, count and mix
            // flag are optional extras.
            if (!AppUtils.StringUtils.isInvalid(navigationUrl, thumbnailUrl, title)) {
                // If name is missing, get the playlist ID via URL
                if (AppUtils.StringUtils.isInvalid(name)) {
                    name = YoutubeParser.extractPlaylistId(navigationUrl);
                }

                // The playlist id and its navigation URL identify the list; everything after this
                // only decorates it.
                MediaList mediaList = new MediaList(name, navigationUrl);

                // If it contains a count
                if (countAndText != null) {
                    // Can be something like 50+
                    boolean plus = !AppUtils.StringUtils.isInvalid(countAndText.second)
                            && countAndText.second.contains("+");

                    mediaList.setMediaCount(countAndText.first);
                    mediaList.setMediaCountIsPlus(plus);
                }

                mediaList.setAllThumbnails(thumbnailUrl);
                mediaList.setTitle(title);

                mediaList.setCreatorName(creatorName);
                mediaList.setCreatorUrl(creatorUrl);

                mediaList.setYoutubeMix(isYoutubeMix);

                return mediaList;
            }
        } catch (Exception exception) {
            // Any failure while reading the renderer is logged and turned into the null return
            // below.
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * Gets the navigation URL from the playlist data
     * @param data Playlist data
     * @return Navigation URL
     */
    private static String getNavigationUrl(JSONObject data) {
        if (data == null) {
            return null;
        }

        // Expects data to carry a navigationEndpoint object. Both callers run this inside their
        // try blocks, so any exception here ends in a null MediaList.
        JSONObject navigationEndpoint = data.optJSONObject("navigationEndpoint");
        String navigationUrl = YoutubeParser.getStringOrNull(
                navigationEndpoint.optJSONObject("webNavigationEndpointData"),
                "url");

        // The URL prefers webNavigationEndpointData.url and uses getWebUrlFromCommand on the full
        // endpoint only when that value fails isInvalid.
        if (AppUtils.StringUtils.isInvalid(navigationUrl)) {
            navigationUrl = YoutubeParser.getWebUrlFromCommand(navigationEndpoint);
        } else {
            navigationUrl = YoutubeParser.getStringOrNull(
                    navigationEndpoint.optJSONObject("webNavigationEndpointData"),
                    "url");
        }

        return navigationUrl;
    }

    /**
     * Compact version used for playlist
     * @param data Playlist data
     * @return MediaList for playlist
     */
    public static MediaList parseCompactPlaylist(JSONObject data) {
        if (data == null) {
            return null;
        }

        try {
            String title = YoutubeParser.getRunsText(
                    data.optJSONObject("title"));

            String navigationUrl = getNavigationUrl(data);
            String playlistId = YoutubeParser.extractPlaylistId(navigationUrl);

            String thumbnailUrl;
            JSONObject thumbnail = data.optJSONObject("thumbnail");
            if (thumbnail != null) {
                JSONArray thumbnails = thumbnail.optJSONArray("thumbnails");
                if (thumbnails != null && thumbnails.length() > 0) {
                    // Here the last entry of the thumbnails array is used, whereas parsePlaylist
                    // falls back to the first; a missing "url" key gives an empty string.
                    JSONObject lastThumbnail = thumbnails.optJSONObject(thumbnails.length() - 1);
                    thumbnailUrl = lastThumbnail != null
                            ? lastThumbnail.optString("url")
                            : null;
                } else {
                    thumbnailUrl = null;
                }
            } else {
                thumbnailUrl = null;
            }

            String videoCountString = YoutubeParser.getRunsText(data.optJSONObject("videoCountText"));
            Pair<Long, String> countAndText = YoutubeParser.parseCountAndText(videoCountString, null);

            if (playlistId != null) {
                MediaList mediaList = new MediaList(playlistId, navigationUrl);
                mediaList.setAllThumbnails(thumbnailUrl);

                mediaList.setTitle(title);

                // The count is stored directly, with the plus flag set when the count text
                // contains "+".
                mediaList.setMediaCount(countAndText.first);
                mediaList.setMediaCountIsPlus(!AppUtils.StringUtils.isInvalid(countAndText.second)
                        && countAndText.second.contains("+"));

                return mediaList;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * Gets if the data has the mix icon
     * @param data Playlist data
     * @return If the playlist is a mix or not
     */
    private static boolean hasMixIcon(JSONObject data) {
        if (data == null) {
            return false;
        }

        // Every overlay is scanned, and the first one whose side panel icon type contains "mix"
        // ends the scan with true. For example, an iconType of "MIX" lowercases to "mix" and
        // matches.
        JSONArray overlays = data.optJSONArray("thumbnailOverlays");
        if (overlays == null || overlays.length() <= 0) {
            return false;
        }

        for (int j = 0; j < overlays.length(); j++) {
            JSONObject obj = overlays.optJSONObject(j);
            if (obj == null) {
                continue;
            }

            JSONObject sidePanelRenderer = obj.optJSONObject("thumbnailOverlaySidePanelRenderer");
            if (sidePanelRenderer == null) {
                continue;
            }

            JSONObject icon = sidePanelRenderer.optJSONObject("icon");
            String iconType = YoutubeParser.getStringOrNull(icon, "iconType");
            // Locale.ROOT keeps the lowercasing independent of the device locale, so the "mix"
            // match behaves the same everywhere.
            if (!AppUtils.StringUtils.isInvalid(iconType) && iconType.toLowerCase(Locale.ROOT).contains("mix")) {
                return true;
            }

        }

        return false;
    }
}

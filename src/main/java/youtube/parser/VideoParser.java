/*
 * Turns one video renderer JSON object into a MediaWrapper holding a Media, and
 * ShelfParser.parseContentItem calls it for grid, list, card and reel video renderers. parseVideo
 * first requires an id and a title, then collects publish text, thumbnails, view counts and the
 * byline from BylineParser. It also reads channel image and badges, and takes live state and
 * length from isLiveVideo and getVideoLength. Menu options come last from buildMenuItems. Any
 * exception is printed and yields null, which lets the caller go on to try other renderer kinds.
 */
package youtube.parser;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;


import app.service.option.ServiceOption;

import app.network.ChannelContext;

import app.media3.Media;
import app.media3.MediaWrapper;
import app.media3.Triple;

import org.json.JSONArray;
import org.json.JSONObject;
import app.util2.AppUtils;

public class VideoParser {

    /**
     * Gets the video length from the data
     * @param data Video data
     * @return The length of video
     */
    private static long getVideoLength(JSONObject data) {
        // A missing object gives a length of 0, the same value as when no time overlay is found.
        if (data == null) {
            return 0;
        }

        // The "thumbnailOverlays" array holds a thumbnailOverlayTimeStatusRenderer
        // object whose text object contains the time, which is parsed into a duration
        JSONArray thumbnailOverlays = data.optJSONArray("thumbnailOverlays");
        // The first overlay whose thumbnailOverlayTimeStatusRenderer has text that passes
        // isInvalid decides the length. Later overlays are ignored, and parseDurationSeconds does
        // the conversion.
        if (thumbnailOverlays != null && thumbnailOverlays.length() > 0) {
            for (int i = 0; i < thumbnailOverlays.length(); i++) {
                JSONObject overlay = thumbnailOverlays.optJSONObject(i);
                if (overlay != null) {
                    JSONObject overlayRenderer = overlay.optJSONObject("thumbnailOverlayTimeStatusRenderer");
                    if (overlayRenderer != null) {
                        JSONObject time = overlayRenderer.optJSONObject("text");
                        String timeString = YoutubeParser.getRunsText(time);

                        if (!AppUtils.StringUtils.isInvalid(timeString)) {
                            return YoutubeParser.parseDurationSeconds(timeString);
                        }
                    }
                }
            }
        }

        // Zero means no duration text was found, and parseVideo stores it unchanged through
        // setDuration.
        return 0;
    }

    /**
     * If the video is a livestream
     * The style value of "live" seems to indicate livestream
     * @param data Video data
     * @return True if livestream, false otherwise
     */
    private static boolean isLiveVideo(JSONObject data) {
        if (data == null) {
            return false;
        }

        // Two independent signals mark a video as live: an overlay style equal to "live" ignoring
        // case, so "LIVE" matches, or a badge with the live-now style checked below.
        JSONArray thumbnailOverlays = data.optJSONArray("thumbnailOverlays");
        if (thumbnailOverlays != null && thumbnailOverlays.length() > 0) {
            for (int i = 0; i < thumbnailOverlays.length(); i++) {
                JSONObject overlay = thumbnailOverlays.optJSONObject(i);
                if (overlay != null) {
                    JSONObject overlayRenderer = overlay.optJSONObject("thumbnailOverlayTimeStatusRenderer");

                    String style = YoutubeParser.getStringOrNull(overlayRenderer, "style");
                    if (!AppUtils.StringUtils.isInvalid(style)) {
                        if (style.toLowerCase().equals("live")) {
                            return true;
                        }
                    }

                }
            }
        }

        // We'll also check badge
        JSONArray badges = data.optJSONArray("badges");
        if (badges != null && badges.length() > 0) {
            for (int i = 0; i < badges.length(); i++) {
                JSONObject badgeJson = badges.optJSONObject(i);
                if (badgeJson != null) {
                    JSONObject badgeObject = badgeJson.optJSONObject("metadataBadgeRenderer");
                    if (badgeObject != null) {
                        String badgeStyle = badgeObject.optString("style");
                        // Unlike the overlay style, this badge style must match exactly, including
                        // case; optString gives an empty string for a missing style, which never
                        // matches.
                        if ("BADGE_STYLE_TYPE_LIVE_NOW".equals(badgeStyle)) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Builds the list of options for the media
     * @param authorData Context
     * @param isMix Whether the media is mix or not
     * @param data Menu object
     * @return List of options for media
     */
    private static List<ServiceOption> buildMenuItems(
            ChannelContext authorData,
            boolean isMix,
            JSONObject data
    ) {
        // At most one option is produced, the playlist menu request from YoutubeParser, which
        // receives the menu object, the context and the mix flag.
        List<ServiceOption> items = new ArrayList<>();

        ServiceOption button = YoutubeParser.createPlaylistMenuRequest(
                authorData, data, isMix);
        if (button != null) {
            items.add(button);
        }

        // An empty result is returned as null rather than an empty list, and parseVideo checks for
        // both.
        return items.size() == 0
                ? null
                : items;
    }

    /**
     * Parse Youtube video from JSON
     * @param data Video object
     * @return MediaWrapper from data
     */
    public static MediaWrapper parseVideo(
            ChannelContext authorData,
            boolean isMix,
            JSONObject data
    ) {
        if (data == null) {
            return null;
        }

        try {
            // A missing videoId gives an empty string. The title is read from whichever of the
            // "title" or "headline" objects optFirstObject returns, so card and list renderers are
            // both covered.
            String id = data.optString("videoId");
            String title = YoutubeParser.getRunsText(
                    AppUtils.JsonUtils.optFirstObject(
                            data,
                            "title",
                            "headline"
                    )
            );

            // A video needs both an id and a title; without them null is returned, and
            // parseContentItem moves on to the playlist, channel and compact checks.
            if (AppUtils.StringUtils.isInvalid(id, title)) {
                return null;
            }

            String publishedTimeString = YoutubeParser.getRunsText(
                    data.optJSONObject("publishedTimeText"));

            String thumbnailUrl = YoutubeParser.getThumbnailUrl(data);

            String shortViewCountString = YoutubeParser.getRunsText(
                    data.optJSONObject("shortViewCountText"));
            String viewCountString = YoutubeParser.getRunsText(
                    data.optJSONObject("viewCountText"));

            // The short view count text is given first and the full text second, and the resulting
            // pair's number and text feed setViewCount and setViewCountString.
            Pair<Long, String> countAndText = YoutubeParser.parseCountAndText(
                    shortViewCountString,
                    viewCountString);

            // Only the first element, the author name, and the third, the author URL, are used
            // from the byline triple; a null triple leaves both null.
            Triple<String, String, String> byAndForData =
                    BylineParser.parseByline(data);

            String authorName = null;
            String authorUrl = null;
            if (byAndForData != null) {
                authorName = byAndForData.first;
                authorUrl = byAndForData.third;
            }

            JSONObject channelThumbnailSupportedRenderer = data.optJSONObject("channelThumbnailSupportedRenderers");
            JSONObject channelThumbnail = channelThumbnailSupportedRenderer == null
                    ? null
                    : channelThumbnailSupportedRenderer.optJSONObject("channelThumbnailWithLinkRenderer");

            // The direct channelThumbnail is preferred, and the thumbnail nested under
            // channelThumbnailSupportedRenderers is used only when the first fails isInvalid.
            String authorImageUrl = YoutubeParser.getThumbnailUrl(
                    data.optJSONObject("channelThumbnail"));
            if (AppUtils.StringUtils.isInvalid(authorImageUrl)) {
                authorImageUrl = YoutubeParser.getThumbnailUrl(channelThumbnail);
            }

            // String.valueOf turns a missing array into the text "null", so the check is false
            // instead of throwing. Otherwise it searches the array's JSON text for the artist
            // badge style.
            boolean isArtist = String.valueOf(data.optJSONArray("ownerBadges"))
                    .contains("BADGE_STYLE_TYPE_VERIFIED_ARTIST");

            boolean isVerified = BylineParser.hasVerifiedBadge(data);

            boolean isLive = isLiveVideo(data);
            long videoDuration = getVideoLength(data);

            String movingThumbnail = YoutubeParser.getMovingThumbnailUrl(data);

            // The watch URL is built from the same id, and "Youtube" is stored as the service
            // label alongside the title.
            Media media = new Media(id, YoutubeParser.buildWatchUrl(id),
                    "Youtube",
                    title);
            // Without a thumbnail in the data, thumbnail URLs are derived from the video id alone.
            if (AppUtils.StringUtils.isInvalid(thumbnailUrl)) {
                // Thumbnail URLs
                media.setThumbnailUrlsFromId(id);
            } else {
                media.setThumbnailUrls(thumbnailUrl);
            }
            // Moving thumbnail
            media.setPreviewThumbnail(movingThumbnail);
            media.setPreviewDuration(3000);

            // Video length
            media.setDuration(videoDuration);

            // Publish time
            media.setReleaseDate(publishedTimeString);

            // Uploader data
            media.setUploaderName(authorName);
            // The uploader URL and image may be null when the byline or channel thumbnail is
            // absent.
            media.setUploaderUrl(authorUrl);
            media.setUploaderImageUrl(authorImageUrl);
            media.setVerified(isVerified);

            // Livestream
            media.setLive(isLive);

            // Artist
            media.setUploaderIsArtist(isArtist);

            // View count
            media.setViewCount(countAndText.first);
            media.setViewCountString(countAndText.second);

            MediaWrapper mediaWrapper = new MediaWrapper(media);

            JSONObject menu = data.optJSONObject("menu");
            // The menu object may be null here; buildMenuItems passes it straight on to
            // createPlaylistMenuRequest.
            List<ServiceOption> options = buildMenuItems(
                    authorData,
                    isMix,
                    menu);
            // Options are attached only when at least one exists, so a wrapper with no menu keeps
            // its default options.
            if (options != null && options.size() > 0) {
                mediaWrapper.setOptions(options);
            }

            return mediaWrapper;
        } catch (Exception e) {
            // Any parsing failure is logged and ends in the same null result as a missing id or
            // title.
            e.printStackTrace();
        }

        return null;
    }

}

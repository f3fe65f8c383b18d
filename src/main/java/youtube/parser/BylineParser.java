/*
 * Turns YouTube renderer JSON into uploader data, returning null rather than throwing when data is
 * missing. parseByline reads the first run of longBylineText, falling back to shortBylineText, and
 * yields the run text with the channel id and URL from parseChannelEndpoint. parseChannel builds a
 * Channel and its subscription options from a channel renderer, letting byline data override the
 * id and URL; hasVerifiedBadge sets the verified flag.
 */
package youtube.parser;

import android.util.Pair;

import java.util.List;


import app.service.option.ServiceOption;

import app.network.ChannelContext;

import app.media3.Channel;
import app.media3.Triple;
import app.media3.UploaderMenu;

import org.json.JSONArray;
import org.json.JSONObject;
import app.util2.AppUtils;

public class BylineParser {

    public static Triple<String, String, String> parseByline(JSONObject source) {
        if (source == null) {
            return null;
        }

        Triple<String, String, String> byline = parseFirstRun(source.optJSONObject("longBylineText"));
        if (byline == null) {
            byline = parseFirstRun(source.optJSONObject("shortBylineText"));
        }

        return byline;
    }

    /**
     * Looks only at runs[0]; returns null when runs are missing or empty, the first run is not an
     * object, or it has no channel endpoint, which lets parseByline try the short byline.
     */
    private static Triple<String, String, String> parseFirstRun(JSONObject rootObject) {
        if (rootObject == null) {
            return null;
        }

        Triple<String, String, String> result = null;
        JSONArray bylineArray = rootObject.optJSONArray("runs");
        if ((bylineArray == null) || (bylineArray.length() < 1)) {
            return result;
        }

        JSONObject uploaderObject = bylineArray.optJSONObject(0);
        if (uploaderObject != null) {
            String title = uploaderObject.optString("text");
            Pair<String, String> channelInfo = YoutubeParser.parseChannelEndpoint(uploaderObject);
            if (channelInfo != null) {
                result = new Triple<>(title, channelInfo.first, channelInfo.second);
            }
        }

        return result;
    }

    /**
     * firstRequest is only forwarded to parseSubscribeButtons. Any exception, including from the
     * helpers, is printed and gives null.
     */
    public static UploaderMenu parseChannel(JSONObject parentObject,
                                            ChannelContext channelContext,
                                            boolean firstRequest) {
        if (parentObject == null) {
            return null;
        }

        try {
            String uploaderName = YoutubeParser.getRunsText(parentObject.optJSONObject("title"));
            String uploaderId = parentObject.optString("channelId");
            String uploaderUrl = YoutubeParser.buildChannelUrl(uploaderId);

            // A byline always replaces the id and URL derived from channelId, but its name is used
            // only when the title text is invalid.
            Triple<String, String, String> uploaderInfo = parseByline(parentObject);
            if (uploaderInfo != null) {
                if (AppUtils.StringUtils.isInvalid(uploaderName)) {
                    uploaderName = uploaderInfo.first;
                }

                uploaderId = uploaderInfo.second;
                uploaderUrl = uploaderInfo.third;
            }

            // A channel lacking a valid id, URL or name is dropped as null.
            if (AppUtils.StringUtils.isInvalid(uploaderId)
                    || AppUtils.StringUtils.isInvalid(uploaderUrl)
                    || AppUtils.StringUtils.isInvalid(uploaderName)) {
                return null;
            }

            Pair<Long, String> mediaCount = YoutubeParser.parseCountAndText(null,
                    YoutubeParser.getRunsText(parentObject.optJSONObject("videoCountText")));

            Channel channel = new Channel(uploaderId, uploaderUrl);
            channel.setTitle(uploaderName);
            channel.setVerified(hasVerifiedBadge(parentObject));
            // The upload count is narrowed from long to int.
            channel.setMediaUploadsCount(mediaCount.first.intValue());
            channel.setMediaUploadsCountString(mediaCount.second);
            String thumbnailUrl = YoutubeParser.getThumbnailUrl(parentObject);
            channel.setBio(YoutubeParser.getRunsText(parentObject.optJSONObject("descriptionSnippet")));
            channel.setThumbnails(thumbnailUrl);
            List<ServiceOption> subscriptions = YoutubeParser.parseSubscribeButtons(channel,
                    parentObject.optJSONObject("subscribeButton"), firstRequest);
            // Without a follower count from the subscribe button, fall back to the count text
            if ((channel.getFollowersCount() == 0)
                    && AppUtils.StringUtils.isInvalid(channel.getFollowersCountString())) {
                Pair<Long, String> subsCount = YoutubeParser.parseCountAndText(null,
                        YoutubeParser.getRunsText(parentObject.optJSONObject("subscriberCountText")));
                channel.setFollowersCount(subsCount.first);
                channel.setFollowersCountString(subsCount.second);
            }

            return new UploaderMenu(channel, subscriptions);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * A null renderer gives false. badges is consulted only when ownerBadges is absent, not when
     * it is present but empty.
     */
    public static boolean hasVerifiedBadge(JSONObject rendererObject) {
        boolean result = false;

        JSONArray ownerBadges;
        if (rendererObject == null) {
            ownerBadges = null;
        } else {
            ownerBadges = rendererObject.optJSONArray("ownerBadges");
        }
        if (ownerBadges == null) {
            ownerBadges = rendererObject != null
                    ? rendererObject.optJSONArray("badges") : null;
        }
        if (ownerBadges != null) {
            for (int k = 0; k < ownerBadges.length(); k++) {
                JSONObject badgeObject = ownerBadges.optJSONObject(k);
                // A badge counts when its metadataBadgeRenderer has an official, artist or
                // verified icon type; non-object entries are skipped and the loop stops at the
                // first match.
                if ((badgeObject != null)
                        && (YoutubeParser.hasIconType(badgeObject.optJSONObject("metadataBadgeRenderer"), true, "official", "artist")
                        || YoutubeParser.hasIconType(badgeObject.optJSONObject("metadataBadgeRenderer"), true, "verified"))) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }
}

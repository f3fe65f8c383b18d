/*
 * Resolves an episode page URL into a playable source through the site's episode API. The id taken
 * from the URL is fetched as JSON, and its episode object is checked in a fixed order: first a
 * YouTube embed tag, then a YouTube id, then a Brightcove account and video id. The first usable
 * value becomes the URL in the returned result. Any missing piece ends in error code 8.
 */
package pritarex;

import android.content.Context;

import org.json.JSONObject;

import app.extractor.HttpUtils;
import app.extractor.PostPickerExtractor;
import app.media3.LoginResult;
import app.util2.AppUtils.JsonUtils;
import app.util2.AppUtils.StringUtils;
import com.dalmera.extractorplugin.internal.model.ExtractionError;
import named.regex.NamedMatchResult;
import named.regex.NamedPattern;

public class TvfEpisodeExtractor extends PostPickerExtractor {
    /**
     * The id group takes one to four digit runs joined by slashes, so ".../episode/12/345" yields
     * "12/345", which goes unchanged into the API path.
     */
    private static final NamedPattern EPISODE_PATTERN = NamedPattern.compile("(?:https?://)?(?:[^.*?]\\.)?tvfplay\\.com.*?episode/(?<id>(?:\\d+/)?(?:\\d+/)?(?:\\d+/)?\\d+)");

    public TvfEpisodeExtractor(Context context, String origUrl, String uri) {
        super(context, origUrl, uri);
    }

    @Override
    protected LoginResult computeResult() {
        NamedMatchResult urlParts = EPISODE_PATTERN.matcher(argument);
        if(urlParts.find()) {
            String episodeId = urlParts.group2("id");
            String html = HttpUtils.getWithCookies(context, String.format("https://pritarex.com/api/episode/%s", episodeId), null);
            // A null parse result or a missing "episode" object falls through to the final code 8
            // return.
            JSONObject details = JsonUtils.parseObject(html);
            if (details != null) {
                JSONObject episode = details.optJSONObject("episode");
                if (episode != null) {
                    String youtubeTag = episode.optString("video_tag");
                    // The embed tag is used only if it is non-empty, is not "na" in any letter
                    // case, and holds an eleven-character embed id; a tag containing
                    // "youtube.com/embed/abcdefghijk" becomes a watch URL for "abcdefghijk".
                    if (!StringUtils.isInvalid(youtubeTag) && !youtubeTag.toLowerCase().equals("na") && !StringUtils.isInvalid(HttpUtils.getNamedGroup("youtube.com/embed/(?<id>[0-9A-Za-z_-]{11})", youtubeTag, "id"))) {
                        return new LoginResult(new ExtractionError(String.format("https://www.youtube.com/watch?v=%s", HttpUtils.getNamedGroup("youtube.com/embed/(?<id>[0-9A-Za-z_-]{11})", youtubeTag, "id"))));
                    }
                    String youtubeId = episode.optString("third_party_id");
                    // Without a valid YouTube id, try the Brightcove player
                    if (StringUtils.isInvalid(youtubeId) || youtubeId.length() != 11) {
                        // The Akamai id is preferred and the Brightcove id is the fallback; either
                        // one also needs the account id to build the player URL.
                        String videoId = episode.optString("akamai_video_id");
                        if (StringUtils.isInvalid(videoId)) {
                            videoId = episode.optString("brightcove_video_id");
                        }
                        String accountId = episode.optString("video_account_id");
                        if (StringUtils.isInvalid(videoId) || StringUtils.isInvalid(accountId)) {
                            return new LoginResult(new ExtractionError(8));
                        }
                        return new LoginResult(new ExtractionError(String.format("http://players.brightcove.net/%s/default_default/index.html?videoId=%s", accountId, videoId)));
                    }
                    return new LoginResult(new ExtractionError(String.format("https://www.youtube.com/watch?v=%s", youtubeId)));
                }
            }
        }
        return new LoginResult(new ExtractionError(8));
    }
}

/*
 * Builds one audio entry plus clip details from an audio page. computeResult checks the network
 * and cancellation, takes the numeric clip id from the URL, downloads the page, and looks for an
 * embedded JSON store for that clip. Each field (audio URL, title, description, duration,
 * uploader, uploader URL) comes from the first clip in that JSON when present and otherwise from
 * the page's meta tags. Any exception after the URL check is logged and reported as error 8.
 */
package extractor.audioboom;

import android.content.Context;

import com.dalmera.extractorlibstatic.ExtractorLibInitiator;
import com.dalmera.extractorplugin.internal.model.ExtractionError;

import java.util.ArrayList;
import java.util.List;

import app.extractor.HttpUtils;
import app.extractor.PostPickerExtractor;
import app.media3.ExtractionInfo;
import app.media3.LoginResult;
import app.media3.Media;
import named.regex.NamedMatchResult;
import named.regex.NamedPattern;

import org.json.JSONArray;
import org.json.JSONObject;
import app.util2.AppUtils;

public class AudioBoomExtractor extends PostPickerExtractor {

    private final static NamedPattern URL_PATTERN = NamedPattern.compile("(?:https?://)?(?:www\\.)?audioboom\\.com/(?:boos|posts)/(?<id>[0-9]+)");

    public AudioBoomExtractor(Context context, String url, String description) {
        super(context, url, description);
    }

    @Override
    protected LoginResult computeResult() {
        // This check runs before anything else and returns error 1 when it fails.
        if (!AppUtils.NetworkUtils.isNetworkMatching(context, 1)) {
            return new LoginResult(new ExtractionError(1));
        }

        // Cancellation is checked only here, before the page request, and gives error 9.
        if (isCancelled()) {
            return new LoginResult(new ExtractionError(9));
        }

        NamedMatchResult urlMatch = URL_PATTERN.matcher(this.argument);

        if (!urlMatch.find()) {
            return new LoginResult(new ExtractionError(2));
        }

        try {
            String clipId = urlMatch.group2("id");

            String page = HttpUtils.requestString(this.context, this.argument, null);
            //convert to json
            String railsRegex =
                    "data-new-clip-store=([\"\\'])(?<json>\\{.*?\"clipId\"\\s*:\\s*%s.*?\\})\\1";
            // The clip id is inserted into the pattern, so only a store whose JSON contains
            // "clipId": <id> matches. The \1 backreference makes the closing quote match the
            // opening one, so data-new-clip-store='{"clipId":12345,...}' yields the text between
            // the braces.
            String railsJson = HttpUtils.getNamedGroup(String.format(railsRegex, clipId), page,
                                                       "json");
            JSONObject railsObject = AppUtils.JsonUtils.parseObject(railsJson);
            JSONArray clipsArray = null;

            JSONObject clipObject = null;

            // If parseObject gives null, or "clips" is missing or empty, clipObject stays null and
            // every field below falls back to meta tags.
            if (railsObject != null) {
                clipsArray = railsObject.optJSONArray("clips");

                if (clipsArray != null && clipsArray.length() > 0) {
                    clipObject = clipsArray.optJSONObject(0);
                }
            }

            String preUrl = null;

            if (clipObject != null) {
                preUrl = clipObject.optString("clipURLPriorToLoading", null);
            }

            // The URL falls back when it is empty or invalid, but the fields below fall back only
            // on null, so an empty string from the JSON is kept for them.
            if (AppUtils.StringUtils.isInvalid(preUrl)) {
                String url = HttpUtils.extractMeta("audio", page);
                preUrl = url;
            }

            String title = null;

            if (clipObject != null) {
                title = clipObject.optString("title", null);
            }

            if (title == null) {
                title = HttpUtils.extractMetaTitle(page);
            }

            String description = null;

            if (clipObject != null) {
                description = clipObject.optString("description", null);
            }

            if (description == null) {
                description = HttpUtils.extractMetaDescription(page);
            }

            double duration = 0d;

            if (clipObject != null) {
                duration = clipObject.optDouble("duration", 0);
            }

            // A zero from the JSON, whether missing or real, triggers the meta lookup, whose
            // default is "0". Parse errors are swallowed, so the duration stays 0.
            if (duration == 0) {
                try {
                    duration = Double.parseDouble(
                            HttpUtils.extractMetaContent("weibo:audio:duration", page, "0"));
                } catch (Exception e) {

                }
            }

            String uploader = null;

            if (clipObject != null) {
                uploader = clipObject.optString("author", null);
            }

            if (uploader == null) {
                uploader = HttpUtils.extractMeta("audio:artist", page);
            }

            String uploaderUrl = null;

            if (clipObject != null) {
                uploaderUrl = clipObject.optString("author_url", null);
            }

            if (uploaderUrl == null) {
                uploaderUrl = HttpUtils.extractMetaContent("audioboo:channel", page, "");
            }

            ExtractionInfo info = new ExtractionInfo();
            info.setUrl(preUrl);
            info.setDrm(true);
            info.setAutoPlay(false);
            info.setSubtitled(false);
            info.setThumbnail("audio");

            List<ExtractionInfo> infoList = new ArrayList<>();
            infoList.add(info);

            Media media = new Media(clipId, this.argument, this.label, title);
            media.setDescription(description);
            // Fractional seconds are dropped by the cast, so 93.7 becomes 93.
            media.setDuration((long) duration);
            media.setUploaderName(uploader);
            media.setUploaderUrl(uploaderUrl);

            return HttpUtils.buildMediaResult(media, infoList);
        } catch (Exception e) {
            ExtractorLibInitiator.getCommunicator().logException(e);

            return new LoginResult(new ExtractionError(8));
        }
    }
}
